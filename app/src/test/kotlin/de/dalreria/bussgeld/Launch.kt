package de.dalreria.bussgeld

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.Socket
import java.nio.file.Paths

/**
 * Starts activities as Android would: the launcher activity from the manifest, then each activity
 * it starts, until one starts nothing more within the wait.
 */
object Launch {
    /**
     * The stand-in server in a JVM of its own, on this machine's port 443 where the hosts file
     * points the app.
     */
    class Server {
        private val process = ProcessBuilder(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", "target/test-classes", StubServer::class.java.name,
            "../stubs/server", "target/net/server.p12"
        ).inheritIO().start()

        init {
            check(waitUntil(10_000) { runCatching { Socket("127.0.0.1", StubServer.PORT).close() }.isSuccess })
        }

        fun stop() {
            process.destroy()
            process.waitFor()
        }
    }

    fun server() = Server()

    fun prefs(name: String = "PREFERENCES") =
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper until [done] holds, giving background work time to post. */
    fun <T> waitFor(waitMs: Long = 20_000, done: () -> T?): T? {
        val end = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun waitUntil(waitMs: Long = 20_000, done: () -> Boolean): Boolean =
        waitFor(waitMs) { done().takeIf { it } } == true

    /** The intent that [activity] starts next, running the main looper until it comes. */
    fun nextStarted(activity: Activity, waitMs: Long = 20_000): Intent? =
        waitFor(waitMs) { shadowOf(activity).nextStartedActivity }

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

    /** The view under [view] that shows [text]. */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row under [list] that shows [text], as a user does. */
    fun tap(list: View, text: String) {
        generateSequence(find(list, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** The request a WebView hands its client when a link to [url] is tapped. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The texts a user sees in [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
