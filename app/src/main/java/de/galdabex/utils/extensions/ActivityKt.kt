/*
 * Activity helpers for hiding the soft keyboard and reading a bundled asset as text.
 */
package de.galdabex.utils.extensions

import android.app.Activity
import android.view.View
import java.io.BufferedReader
import java.io.IOException

fun Activity.hideKeyboard() {
    // With nothing focused, a fresh unattached View stands in, whose window token is null.
    val focus = currentFocus ?: View(this)
    hideKeyboard(focus)
}

fun Activity.readAssetAsText(nameOfAsset: String): String? {
    return try {
        assets.open(nameOfAsset).bufferedReader().use(BufferedReader::readText)
    } catch (e: IOException) {
        null
    }
}
