/*
 * Robolectric tests of the counselor tab on the violation detail screen. page() opens the alcohol
 * violation through the Detail helper, switches to the counselor tab and returns that tab's view;
 * each test calls it once. With the stub server running, the web view must be given the server's
 * stub page set into the bundled template, and a link must start the app's own web view activity.
 * With no server, the error text must appear instead.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.settings.ActivitySettingsWebView
import de.dalreria.bussgeld.ui.violation.Detail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Launch

/** The counselor page from the server inside the bundled template. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CounselorTest {
    /**
     * JUnit builds a new test instance for every test, so each test drives its own screen.
     */
    private val screen = Detail()

    private fun page(): View {
        screen.open(R.id.bottom_navigation_alcohol, "Alkohol am Steuer")
        return screen.tab(screen.activity.getString(R.string.violation_detail_tab_counselor), FragmentCounselor::class.java)
    }

    @Test
    fun pageIsShownInTheTemplateAndItsLinksOpenTheAppWebView() {
        val server = Launch.server()
        try {
            val webView = page().findViewById<WebView>(R.id.webview)
            // The content arrives asynchronously, so the test polls the shadow until a
            // loadDataWithBaseURL call has been recorded.
            val shown = Launch.waitFor { shadowOf(webView).lastLoadDataWithBaseURL }!!
            val content = java.io.File("../stubs/server/app.bussgeldkatalog.org/v2/ratgeber/alkohol.html").readText()
            val template = screen.activity.assets.open("template.html").reader().readText()
            // The expected page is the template with its literal {$content} placeholder replaced
            // by the stub file; the backslash only escapes the dollar sign in the Kotlin string.
            assertEquals(template.replace("{\$content}", content), shown.data)
            assertFalse(webView.rootView.findViewById<View>(R.id.errorText).isShown)

            val link = "https://app.bussgeldkatalog.org/v2/ratgeber/einspruch.html"
            // The client is called directly, as a tapped link would call it, so the test can check
            // which activity it starts.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Launch.request(link))
            val next = shadowOf(screen.activity).nextStartedActivity
            assertEquals(ActivitySettingsWebView::class.java.name, next.component!!.className)
            assertEquals(link, next.getStringExtra("URL"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun unreachablePageShowsTheErrorText() {
        // No server is started in this test, so the page can't load and the error text is
        // expected.
        val page = page()
        val error = page.findViewById<TextView>(R.id.errorText)
        assertTrue(Launch.waitUntil { error.isShown })
        assertEquals(screen.activity.getString(R.string.webview_error), error.text)
    }
}
