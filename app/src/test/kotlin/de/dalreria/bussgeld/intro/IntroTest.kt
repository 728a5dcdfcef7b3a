package de.dalreria.bussgeld.intro

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.main.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Launch

/** Four intro pages, the next button through them, and two ways out to the main screen. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    private val activity = Robolectric.buildActivity(ActivityIntro::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager2>(R.id.viewPager)

    /** The view of the page shown now (FragmentStateAdapter tags its pages "f<position>"). */
    private fun page(): View = Launch.waitFor {
        activity.supportFragmentManager.findFragmentByTag("f" + pager.currentItem)?.view
    }!!

    private fun loaded(image: Int) = Launch.waitUntil { page().findViewById<ImageView>(image).drawable != null }

    @Test
    fun nextButtonLeadsThroughFourPagesToMainScreen() {
        val titles = listOf(R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3, R.string.intro_title_4)
        val pictures = listOf(R.id.picture, R.id.firstPicturePage2, R.id.picture, R.id.firstPicturePage4)
        titles.forEachIndexed { index, title ->
            assertTrue(Launch.waitUntil { pager.currentItem == index })
            assertEquals(activity.getString(title), page().findViewById<TextView>(R.id.title).text)
            assertTrue(loaded(pictures[index]))
            assertEquals(index == 1, page().findViewById<View>(R.id.fifthPicturePage2).isShown)
            assertTrue(shadowOf(activity).nextStartedActivity == null)
            page().findViewById<View>(R.id.actionButton).performClick()
        }

        assertMainStarted()
    }

    @Test
    fun closeOpensMainScreen() {
        page().findViewById<View>(R.id.close).performClick()
        assertMainStarted()
    }

    private fun assertMainStarted() {
        val next = Launch.nextStarted(activity)
        assertNotNull(next)
        assertEquals(ActivityMain::class.java.name, next!!.component!!.className)
        assertFalse(Launch.prefs().getBoolean("SHOW_INTRO", true))
    }
}
