package de.dalreria.bussgeld.ui.main

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import de.dalreria.bussgeld.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Launch

/** On a tablet the overview and the detail stand side by side. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class TabletTest {

    @Test
    fun overviewLeftAndSelectedViolationRight() {
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val left = activity.findViewById<View>(R.id.fragment_container)
        val right = activity.findViewById<View>(R.id.fragment_container_2)
        val title = activity.findViewById<TextView>(R.id.toolbar_title)

        assertTrue(Launch.waitUntil { title.text == "Geschwindigkeitsüberschreitung" })
        assertTrue(left.findViewById<View>(R.id.search).isShown)
        assertTrue(right.findViewById<View>(R.id.tabLayout).isShown)
        assertNull(activity.findViewById(R.id.bottom_navigation))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)

        assertTrue(Launch.waitUntil { "Alkohol am Steuer" in Launch.texts(left) })
        Launch.tap(left, "Alkohol am Steuer")
        assertTrue(Launch.waitUntil { title.text == "Alkohol am Steuer" })
        assertTrue(left.findViewById<View>(R.id.search).isShown)
    }
}
