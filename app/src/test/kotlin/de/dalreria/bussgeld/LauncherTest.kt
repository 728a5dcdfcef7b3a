/*
 * Robolectric tests of the launcher start and of error logging, driven through the shared Launch
 * helper. The first test checks which activity the launcher leads to before and after SHOW_INTRO
 * is set to false, and that the launcher activity has FLAG_NO_HISTORY. The second logs three
 * messages through Timber and checks what reaches the FirebaseCrashlytics log tag.
 */
package de.dalreria.bussgeld

import android.content.pm.ActivityInfo
import android.util.Log
import de.dalreria.bussgeld.intro.ActivityIntro
import de.dalreria.bussgeld.ui.main.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import testing.Launch

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun firstStartShowsIntroThenMainScreen() {
        assertEquals(ActivityIntro::class.java, Launch.fromLauncher().javaClass)

        // commit writes at once, so the next launch already reads false.
        Launch.prefs().edit().putBoolean("SHOW_INTRO", false).commit()
        assertEquals(ActivityMain::class.java, Launch.fromLauncher().javaClass)
        // The splash keeps no history, so Back on the main screen leaves the app.
        val splash = Launch.launcherIntent().component!!
        assertTrue(RuntimeEnvironment.getApplication().packageManager.getActivityInfo(splash, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0)
    }

    @Test
    fun errorsWithAThrowableGoToCrashReporting() {
        Timber.e(IllegalStateException("broken"), "failed")
        Timber.e("no throwable")
        Timber.w(IllegalStateException("only a warning"))

        // Each test's application plants its tree in Timber's one forest, so count none.
        val reported = ShadowLog.getLogsForTag("FirebaseCrashlytics")
        assertTrue(reported.isNotEmpty())
        // This passes only if the error without a throwable and the warning left no entry under
        // the tag.
        assertTrue(reported.all { it.throwable.message == "broken" && it.type == Log.ERROR })
    }
}
