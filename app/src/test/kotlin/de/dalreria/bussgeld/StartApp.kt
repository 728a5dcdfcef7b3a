package de.dalreria.bussgeld

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import de.dalreria.bussgeld.intro.ActivityIntro
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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
        show(first, file)
        // A first start shows the intro: a user closes it and comes to the main screen.
        if (first is ActivityIntro) {
            first.findViewById<View>(R.id.close).performClick()
            show(Launch.start(Launch.nextStarted(first)!!), File(file.path.removeSuffix(".png") + "-main.png"))
        }
        server.stop()
    }

    private fun show(activity: Activity, file: File) {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println("Screen: " + activity.javaClass.simpleName)
        Launch.texts(activity.window.decorView).forEach { println("  " + it) }
        screenshot(activity, file)
        println("Screenshot: " + file.absolutePath)
    }

    private fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
