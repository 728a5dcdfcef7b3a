/*
 * Starts the app from the launcher with the stub server running. It checks that no update error
 * reaches the main screen, that the cached structure.json has the same text as the server's file,
 * and that the list shows one of its violations.
 */
package de.dalreria.bussgeld

import de.dalreria.bussgeld.ui.main.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.Launch
import java.io.File

/** The splash downloads the newer structure, and the list shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SplashUpdateTest {

    @Test
    fun updateIsCachedAndListed() {
        val server = Launch.server()
        // The finally stops the server even when an assertion fails, so it does not outlive this
        // test.
        try {
            Launch.prefs().edit().putBoolean("SHOW_INTRO", false).commit()
            val main = Launch.fromLauncher() as ActivityMain

            assertFalse(main.intent.hasExtra("UPDATE_ERROR"))
            val cached = File(RuntimeEnvironment.getApplication().cacheDir, "json/structure.json")
            assertEquals(File("../stubs/server/app.bussgeldkatalog.org/v2/structure.json").readText(), cached.readText())
            assertTrue(Launch.waitUntil { "Handy am Steuer" in Launch.texts(main.window.decorView) })
        } finally {
            server.stop()
        }
    }
}
