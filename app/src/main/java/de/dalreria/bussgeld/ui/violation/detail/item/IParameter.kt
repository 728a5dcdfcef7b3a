/*
 * Interface for calculator input views: gives the entered number and its Parameter.
 */
package de.dalreria.bussgeld.ui.violation.detail.item

import de.dalreria.bussgeld.data.Parameter

interface IParameter<T : Number?> {
    fun getSelectedValue(): T
    fun getParam(): Parameter
}
