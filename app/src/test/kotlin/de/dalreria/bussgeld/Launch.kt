package de.dalreria.bussgeld

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts activities as Android would: the launcher activity from the manifest, then each activity
 * it starts, until one starts nothing more within the wait.
 */
object Launch {
    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The intent that [activity] starts next, running the main looper until it comes. */
    fun nextStarted(activity: Activity, waitMs: Long = 20_000): Intent? {
        val end = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Follows the started activities from the launcher to the first screen that stays: the
     * launcher may wait for its download, later screens get a second to move on.
     */
    fun fromLauncher(): Activity {
        var activity = start(launcherIntent())
        var next = nextStarted(activity)
        while (next != null) {
            activity = start(next)
            next = nextStarted(activity, 1_000)
        }
        return activity
    }
}
