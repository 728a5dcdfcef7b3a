/*
 * Fragment helpers that forward keyboard hiding and vibration to the host Activity or Context, and
 * chain setting arguments.
 */
package de.galdabex.utils.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

fun Fragment.vibratePhone(durationInMillis: Long = 200) = context?.vibratePhone(durationInMillis)

fun <T : Fragment> T.putArgs(bundle: Bundle): T = apply { arguments = bundle }
