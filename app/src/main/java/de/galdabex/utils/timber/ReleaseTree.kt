package de.galdabex.utils.timber

import android.util.Log.ERROR
import timber.log.Timber

/**
 * Modified Timber.Tree impl to use in android release mode.
 *
 * Drops all priorities below ERROR and hands logged throwables to the given callback.
 */
class ReleaseTree(val callback: (Throwable) -> Unit) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Both conditions must hold: ERROR or ASSERT messages without a throwable are dropped.
        if (priority >= ERROR && t != null) {
            try {
                // A failing callback is swallowed so logging never throws into the caller.
                callback.invoke(t)
            } catch (e: Exception) {
                // Could not log event, ignore
            }
        }
    }
}
