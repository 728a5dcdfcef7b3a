/*
 * Robolectric tests of the main screen's settings dialog, opened through its settings button and
 * found again as the FragmentDialogSettings among the activity's fragments. Taps on its entries
 * are checked through the activity the Robolectric shadow recorded as started next, so each tap
 * reads that intent at once. The night-mode test also re-runs the application's onCreate. It then
 * drives a second main screen through Detail to check that screens turn dark and texts stay
 * readable. Launch.waitFor and Launch.waitUntil poll until a view appears or the dialog is gone.
 */
package de.dalreria.bussgeld.ui.settings

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import de.dalreria.bussgeld.ApplicationMain
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.intro.ActivityIntro
import de.dalreria.bussgeld.ui.main.ActivityMain
import de.dalreria.bussgeld.ui.violation.Detail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Launch
import kotlin.math.abs

/** The settings dialog of the main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a freshly set-up main
     * screen.
     */
    private val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()

    /**
     * Null while the dialog is not shown and again after it is dismissed. The on parameter lets
     * the night test look at the second activity.
     */
    private fun dialog(on: ActivityMain = activity) = on.supportFragmentManager.fragments.filterIsInstance<FragmentDialogSettings>().firstOrNull()

    private fun open(on: ActivityMain = activity): View {
        on.findViewById<View>(R.id.settings_button).performClick()
        // The dialog's view exists only after its fragment transaction has run, so this polls. The
        // !! fails the test if the view never comes.
        return Launch.waitFor { dialog(on)?.view }!!
    }

    /** The luminance of the first background colour at or behind [view]. */
    private fun background(view: View) = Color.luminance(generateSequence(view) { it.parent as? View }.firstNotNullOf {
        // Walks from view up through its parents, and the first non-null colour wins. A
        // GradientDrawable without a colour gives null, so the walk goes on to the parent.
        // firstNotNullOf throws if no parent has a colour.
        when (val drawable = it.background) {
            is ColorDrawable -> drawable.color
            is GradientDrawable -> drawable.color?.defaultColor
            else -> null
        }
    })

    /** Asserts that [text] is drawn in a colour far from that of the first background behind it. */
    private fun assertReadable(text: TextView) =
        assertTrue(abs(Color.luminance(text.currentTextColor) - background(text)) > 0.5f)

    /**
     * nextStartedActivity takes the recorded intent off the queue. It is null if the tap started
     * nothing, and the callers then fail on dereference.
     */
    private fun tap(settings: View, id: Int): Intent {
        settings.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun entriesOpenStoreLinksMailAndTutorial() {
        val settings = open()
        val store = tap(settings, R.id.rate_app)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link carries the application id of this app.
        assertEquals("https://play.google.com/store/apps/details?id=de.dalreria.bussgeld", store.dataString)

        // Each of these entries opens the in-app web view and hands it the page in the "URL"
        // extra, the same extra WebViewTest passes.
        mapOf(
            R.id.recommendation to R.string.recommendation_url, R.id.privacy to R.string.privacy_url,
            R.id.imprint to R.string.imprint_url, R.id.dev_page_link to R.string.dev_url,
            R.id.publisher_link to R.string.publisher_url
        ).forEach { (entry, url) ->
            val page = tap(settings, entry)
            assertEquals(ActivitySettingsWebView::class.java.name, page.component!!.className)
            assertEquals(activity.getString(url), page.getStringExtra("URL"))
        }

        val mail = tap(settings, R.id.feedback)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Feedback is a SENDTO intent whose URI comes from resources.
        assertEquals(activity.getString(R.string.settings_feedback_uri), mail.dataString)

        assertEquals(ActivityIntro::class.java.name, tap(settings, R.id.tutorial).component!!.className)
    }

    @Test
    fun dayNightChoiceIsSavedAndAppliedAtTheNextStart() {
        // From the default mode, one tap switches to MODE_NIGHT_YES and stores NIGHT_MODE as true.
        open().findViewById<View>(R.id.options_link).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(Launch.prefs().getBoolean("NIGHT_MODE", false))

        // The mode is reset in memory before onCreate runs again. Getting MODE_NIGHT_YES back
        // shows it is read from the stored preference.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        (RuntimeEnvironment.getApplication() as ApplicationMain).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // In night mode the screens are dark and their texts stay readable.
        val server = Launch.server()
        // The calculation below needs the stub server, and finally stops it even when an assertion
        // fails.
        try {
            val night = Detail()
            // A luminance below 0.5 counts as dark here.
            assertTrue(background(night.view(R.id.toolbar)) < 0.5f && background(night.view(R.id.recycler)) < 0.5f)
            assertReadable(open(night.activity).findViewById(R.id.tutorial))
            // The dialog is dismissed so the taps that follow reach the screen beneath it.
            dialog(night.activity)!!.dismiss()
            night.speed("50", "75")
            night.calculate()
            // The fine only appears once the result dialog's view exists, hence the wait. Readable
            // means the luminance gap is above 0.5. For example, text at 0.9 on a background at
            // 0.1 gives a gap of 0.8 and passes.
            assertReadable(Launch.waitFor { night.result()?.view }!!.findViewById(R.id.fineAmount))
        } finally {
            server.stop()
        }
    }

    @Test
    fun closeAndATapOutsideTheCardDismiss() {
        val settings = open()
        // A tap on the card itself must leave the dialog open.
        settings.findViewById<View>(R.id.settings_container).performClick()
        assertTrue(dialog() != null)
        settings.findViewById<View>(R.id.close).performClick()
        assertTrue(Launch.waitUntil { dialog() == null })

        // open() returns the dialog's root view, which lies around the card, so clicking it stands
        // for a tap outside the card.
        open().performClick()
        assertTrue(Launch.waitUntil { dialog() == null })
    }
}
