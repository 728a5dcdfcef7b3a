/*
 * Switches a TextView between bold and normal style while keeping its current typeface family.
 */
package de.galdabex.utils.extensions

import android.graphics.Typeface
import android.widget.TextView

fun TextView.makeBold() {
    setTypeface(typeface, Typeface.BOLD)
}

fun TextView.removeBold() {
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
}
