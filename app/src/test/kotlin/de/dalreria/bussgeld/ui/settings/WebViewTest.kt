/*
 * Robolectric tests of ActivitySettingsWebView, started with or without the "URL" extra. The
 * shadow WebView records loads and history but renders nothing. The tests therefore push history
 * entries themselves and call the installed WebViewClient's callbacks by hand to move the
 * activity's state. The tests show that the activity keeps its own current URL, updated when the
 * client takes a link. Reload, share and open-in-browser act on that URL, not on whatever the
 * WebView loaded last.
 */
package de.dalreria.bussgeld.ui.settings

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import de.dalreria.bussgeld.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Launch

/** The in-app web view. The page itself is drawn by the WebView, which the host provides. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    /**
     * The two pages lie on different hosts, so the title change from one to the other shows.
     */
    private val first = "https://www.bussgeldkatalog.org/impressum.html"
    private val second = "https://app.bussgeldkatalog.org/datenschutz.html"

    private fun start(url: String?): ActivitySettingsWebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivitySettingsWebView::class.java)
        url?.let { intent.putExtra("URL", it) }
        // setup runs the activity through create, start and resume, so the first page is already
        // loaded when this returns.
        return Robolectric.buildActivity(ActivitySettingsWebView::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheUrlWithItsHostAsTitleAndNavigatesItsHistory() {
        val activity = start(first)
        val webView = activity.findViewById<WebView>(R.id.webview)
        // This is the client the activity installed. Calling it stands in for the WebView's own
        // callbacks.
        val client = shadowOf(webView).webViewClient
        assertEquals(first, shadowOf(webView).lastLoadedUrl)
        assertEquals("bussgeldkatalog.org", activity.findViewById<TextView>(R.id.webview_title).text)
        val previous = activity.findViewById<View>(R.id.nav_previous)
        val next = activity.findViewById<View>(R.id.nav_next)
        // With no history, both navigation buttons start disabled.
        assertFalse(previous.isEnabled || next.isEnabled)

        // True means the activity loads the link into the view itself and retitles the page with
        // the new host.
        assertTrue(client.shouldOverrideUrlLoading(webView, Launch.request(second)))
        assertEquals(second, shadowOf(webView).lastLoadedUrl)
        assertEquals("app.bussgeldkatalog.org", activity.findViewById<TextView>(R.id.webview_title).text)
        // The WebView keeps its own history of the pages it shows.
        shadowOf(webView).pushEntryToHistory(first)
        shadowOf(webView).pushEntryToHistory(second)
        // The buttons change only in onPageFinished. With two history entries and the second
        // current, back is enabled and forward is not.
        client.onPageFinished(webView, second)
        assertTrue(previous.isEnabled)
        assertFalse(next.isEnabled)

        previous.performClick()
        // After going back to the first entry, the states swap: back is off and forward is on.
        client.onPageFinished(webView, first)
        assertFalse(previous.isEnabled)
        assertTrue(next.isEnabled)
        // A PDF link is not taken, unlike the HTML page above.
        assertFalse(client.shouldOverrideUrlLoading(webView, Launch.request("https://app.bussgeldkatalog.org/a.pdf")))
    }

    @Test
    fun reloadShareAndBrowserActOnTheCurrentUrl() {
        val activity = start(first)
        val webView = activity.findViewById<WebView>(R.id.webview)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Launch.request(second))
        // A direct loadUrl bypasses the client, so the PDF becomes the WebView's last load but not
        // the activity's current URL. The three actions below must all use the second page.
        webView.loadUrl("https://app.bussgeldkatalog.org/a.pdf")

        activity.findViewById<View>(R.id.reload).performClick()
        assertEquals(second, shadowOf(webView).lastLoadedUrl)

        activity.findViewById<View>(R.id.share).performClick()
        // Share wraps a send intent in a chooser titled with the share_link string.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(second, send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(activity.getString(R.string.share_link), chooser.getStringExtra(Intent.EXTRA_TITLE))

        activity.findViewById<View>(R.id.open_in_browser).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(second, browser.dataString)
    }

    @Test
    fun withoutUrlShowsTheErrorToast() {
        // With no extra, the activity shows the error toast and the WebView loads nothing.
        val activity = start(null)
        assertEquals(activity.getString(R.string.webview_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
