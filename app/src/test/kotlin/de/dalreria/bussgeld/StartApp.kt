package de.dalreria.bussgeld

import android.view.View
import de.dalreria.bussgeld.intro.ActivityIntro
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.Launch
import java.io.File

/**
 * The start command (README), not part of the test run: starts the app from its launcher as
 * Android would, prints the visible texts of the first screen that stays and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = Launch.server()
        val first = Launch.fromLauncher()
        val file = File(System.getProperty("start.png", "target/start-app.png"))
        Launch.show(first, file)
        // A first start shows the intro: a user closes it and comes to the main screen.
        if (first is ActivityIntro) {
            first.findViewById<View>(R.id.close).performClick()
            Launch.show(Launch.start(Launch.nextStarted(first)!!), File(file.path.removeSuffix(".png") + "-main.png"))
        }
        server.stop()
    }
}
