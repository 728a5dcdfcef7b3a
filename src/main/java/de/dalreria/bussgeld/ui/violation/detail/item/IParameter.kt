package de.dalreria.bussgeld.ui.violation.detail.item

import de.dalreria.bussgeld.data.Parameter

interface IParameter {
    /**
     * Returns null when there is no usable input; the concrete type depends on the implementation.
     */
    fun getSelectedValue(): Any?
    fun getParam(): Parameter
}
