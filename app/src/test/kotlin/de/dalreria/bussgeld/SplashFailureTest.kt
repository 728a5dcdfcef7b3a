/*
 * Starts the app from the launcher with a structure file already in the cache and no stub server
 * running. It checks that the main screen receives and shows the update error and still lists a
 * violation from the cached structure.
 */
package de.dalreria.bussgeld

import de.dalreria.bussgeld.ui.main.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.Launch
import java.io.File

/**
 * The splash without the server: the next screen shows the update error, and the structure cached by an
 * earlier start is used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SplashFailureTest {

    @Test
    fun unreachableServerShowsErrorAndCachedStructureIsUsed() {
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "json").mkdirs()
        // The relative path is resolved against the test's working directory.
        File("../stubs/server/app.bussgeldkatalog.org/v2/structure.json")
            .copyTo(File(app.cacheDir, "json/structure.json"))
        Launch.prefs().edit().putBoolean("SHOW_INTRO", false).commit()

        val main = Launch.fromLauncher() as ActivityMain

        assertEquals(app.getString(R.string.update_error), main.intent.getStringExtra("UPDATE_ERROR"))
        assertEquals(app.getString(R.string.update_error), ShadowToast.getTextOfLatestToast())
        // The list fills after the activity starts, so the check polls rather than asserting once.
        assertTrue(Launch.waitUntil { "Handy am Steuer" in Launch.texts(main.window.decorView) })
    }
}
