package de.dalreria.bussgeld.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import de.dalreria.bussgeld.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Launch

/** The grouped list of the bundled structure, its search, and a tap into the detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class OverviewTest {
    private val server = Launch.server()
    private val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
    private val list: RecyclerView = activity.findViewById(R.id.recycler)

    @After
    fun stopServer() = server.stop()

    private fun shows(vararg texts: String) = Launch.waitUntil { Launch.texts(list) == texts.toList() }

    private fun search(text: String) =
        activity.findViewById<SearchView>(R.id.search).setQuery(text, false)

    @Test
    fun groupsInOrderWithNamesAndPictures() {
        val header = { id: Int -> activity.getString(id) }
        assertTrue(shows(
            header(R.string.violation_list_sub_header_common),
            "Geschwindigkeitsüberschreitung", "Rotlichtverstoß", "Abstandsverstoß", "Alkohol am Steuer",
            header(R.string.violation_list_sub_header_others), "Falschparken",
            header(R.string.violation_list_sub_header_delivery_truck), "Überholverbot für Lkw missachtet",
            header(R.string.violation_list_sub_header_bicycle), "Rotlicht mit dem Fahrrad",
            header(R.string.violation_list_sub_header_bus), "An haltendem Bus vorbeigefahren",
            header(R.string.violation_list_sub_header_scooter), "E-Scooter auf dem Gehweg"
        ))
        assertTrue(Launch.waitUntil { pictures().all { it.drawable != null } })
        assertEquals(9, pictures().size)
    }

    private fun pictures(): List<ImageView> {
        val found = mutableListOf<ImageView>()
        fun walk(view: View) {
            if (view.id == R.id.category_picture) found.add(view as ImageView)
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(list)
        return found
    }

    @Test
    fun searchFiltersByNameOrKeywordIgnoringCase() {
        val header = activity.getString(R.string.violation_list_sub_header_common)
        val bike = activity.getString(R.string.violation_list_sub_header_bicycle)
        search("ROTLICHT")
        assertTrue(shows(header, "Rotlichtverstoß", bike, "Rotlicht mit dem Fahrrad"))
        search("promille")
        assertTrue(shows(header, "Alkohol am Steuer"))
    }

    @Test
    fun searchWithoutMatchShowsNoResultsText() {
        search("xyz")
        val noResults = activity.findViewById<TextView>(R.id.text_no_results)
        assertTrue(Launch.waitUntil { noResults.isShown && !list.isShown })
        assertEquals(activity.getString(R.string.load_list_error), noResults.text)
        search("")
        assertTrue(Launch.waitUntil { list.isShown && !noResults.isShown })
    }

    @Test
    fun tapOpensTheViolationDetail() {
        assertTrue(Launch.waitUntil { "Falschparken" in Launch.texts(list) })
        Launch.tap(list, "Falschparken")

        val title = activity.findViewById<TextView>(R.id.toolbar_title)
        assertTrue(Launch.waitUntil { title.text == "Falschparken" })
        assertTrue(activity.findViewById<View>(R.id.back_button).isShown)
        assertTrue(activity.findViewById<View>(R.id.tabLayout).isShown)
    }
}
