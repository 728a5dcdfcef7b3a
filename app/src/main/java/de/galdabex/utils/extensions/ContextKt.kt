/*
 * Context helpers for system services, a persistent device id, lifecycle lookup and asset reading;
 * the id helper keeps its only state in a private preferences file.
 */
package de.galdabex.utils.extensions

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import java.io.BufferedReader
import java.io.IOException
import java.util.UUID

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.vibratePhone(durationInMillis: Long = 200) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // API 26 and newer use a one-shot VibrationEffect at default amplitude, while older versions
    // use the deprecated duration call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(durationInMillis, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(durationInMillis)
    }
}

/**
 * The first call creates and stores a random UUID; later calls return that stored value.
 */
fun Context.getPersistentDeviceId(): String {
    val sharedPreferences = getSharedPreferences("_INTERNAL_SHARED_PREF", Context.MODE_PRIVATE)

    val uuid = sharedPreferences.getString("_INTERNAL_UUID", null)
    if (uuid != null) {
        return uuid
    }

    val newUuid = UUID.randomUUID().toString()
    // The androidx edit helper applies by default, so the value is returned before the write
    // reaches disk.
    sharedPreferences.edit {
        putString("_INTERNAL_UUID", newUuid)
    }
    return newUuid
}

fun Context.getLifecycleOwner(): LifecycleOwner? {
    // walk up the ContextWrapper chain until a LifecycleOwner is found
    var context: Context? = this
    while (context != null) {
        if (context is LifecycleOwner) {
            return context
        }
        // Any Context that is not a ContextWrapper ends the walk with null.
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

fun Context.readAssetAsText(nameOfAsset: String): String? {
    return try {
        assets.open(nameOfAsset).bufferedReader().use(BufferedReader::readText)
    } catch (e: IOException) {
        null
    }
}
