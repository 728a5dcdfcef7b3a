package de.dalreria.bussgeld

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Outside services the app hands work to: crash reporting and the store listing.
 */
object Services {

    /**
     * Reports a non-fatal exception to Crashlytics. Release logging is the only caller.
     */
    fun recordException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Opens the store listing of this app, e.g. to rate it.
     */
    fun startStore(activity: Activity) {
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
            activity.startActivity(it)
        }
    }
}
