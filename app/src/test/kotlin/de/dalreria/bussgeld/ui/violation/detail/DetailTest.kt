/*
 * Robolectric tests of the violation detail screen, driven through the Detail helper. The stub
 * server starts when the test instance is built and stops after each test. One test walks every
 * bottom navigation item and checks the tab labels, the banner's background colour or its absence,
 * the back button and the return to the list. Another waits for the banner picture and expects a
 * tap to start the app web view with the banner's link. A third opens a violation from the list,
 * where only the catalogue and counselor tabs appear, and checks that back returns to the search
 * list.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.settings.ActivitySettingsWebView
import de.dalreria.bussgeld.ui.violation.Detail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Launch

/** The violation detail with its tabs, banner, title, bottom navigation and back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DetailTest {
    /**
     * A property, so each test instance starts its own server; stopServer stops it after each
     * test.
     */
    private val server = Launch.server()
    private val screen = Detail()
    /**
     * These are getters, so each read asks the activity for the string when used rather than when
     * the test instance is built.
     */
    private val calculator get() = screen.activity.getString(R.string.violation_detail_tab_calculator)
    private val catalogue get() = screen.activity.getString(R.string.violation_detail_tab_catalogue)
    private val counselor get() = screen.activity.getString(R.string.violation_detail_tab_counselor)

    @After
    fun stopServer() = server.stop()

    /**
     * The cast expects a ColorDrawable background; any other drawable throws ClassCastException
     * and fails the test.
     */
    private fun bannerColour() = (screen.view<ImageView>(R.id.banner).background as ColorDrawable).color

    @Test
    fun bottomNavigationOpensTheFourViolationsAndAllReturns() {
        screen.open(R.id.bottom_navigation_speed, "Geschwindigkeitsüberschreitung")
        assertEquals(listOf(calculator, catalogue, counselor), screen.tabs())
        // The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long; toInt gives the
        // same 32 bits as the Int that ColorDrawable.color returns.
        assertEquals(0xFFFFEB3B.toInt(), bannerColour())
        screen.open(R.id.bottom_navigation_redlight, "Rotlichtverstoß")
        assertFalse(screen.view<View>(R.id.banner).isShown)
        screen.open(R.id.bottom_navigation_range, "Abstandsverstoß")
        // For this violation the expected colour comes from the banner_background resource rather
        // than a literal.
        assertEquals(ContextCompat.getColor(screen.activity, R.color.banner_background), bannerColour())
        screen.open(R.id.bottom_navigation_alcohol, "Alkohol am Steuer")
        assertFalse(screen.view<View>(R.id.back_button).isShown)

        // The all item leads back to the list, whose title is the app name and which shows the
        // search field.
        screen.open(R.id.bottom_navigation_all, screen.activity.getString(R.string.app_name))
        assertTrue(screen.view<View>(R.id.search).isShown)
    }

    @Test
    fun bannerShowsItsPictureAndOpensItsLinkInTheAppWebView() {
        screen.open(R.id.bottom_navigation_speed, "Geschwindigkeitsüberschreitung")
        val banner = screen.view<ImageView>(R.id.banner)
        // The picture loads asynchronously, so the tap waits until the ImageView has a drawable.
        assertTrue(Launch.waitUntil { banner.drawable != null })
        banner.performClick()

        val next = shadowOf(screen.activity).nextStartedActivity
        assertEquals(ActivitySettingsWebView::class.java.name, next.component!!.className)
        assertEquals("https://app.bussgeldkatalog.org/v2/ratgeber/einspruch.html", next.getStringExtra("URL"))
    }

    @Test
    fun violationFromTheListHasNoCalculatorWithoutParametersAndBackReturns() {
        // Opening from the list rather than from the bottom navigation gives a violation without
        // calculator parameters.
        screen.openFromList("Falschparken")
        assertEquals(listOf(catalogue, counselor), screen.tabs())

        val back = screen.view<View>(R.id.back_button)
        assertTrue(back.isShown)
        back.performClick()
        // The return to the list is asynchronous, so the test waits until the search field is
        // shown.
        assertTrue(Launch.waitUntil { screen.view<View>(R.id.search).isShown })
        assertEquals(screen.activity.getString(R.string.app_name), screen.view<TextView>(R.id.toolbar_title).text)
    }
}
