/*
 * Robolectric tests of the catalogue tab of a violation's detail. They reach it through Detail and
 * locate each table by its title text. The tables shown first come bundled with the app. Once the
 * stub server runs and the page is built again, the downloaded tables replace them and are written
 * to the cache. Rows expand on a tap to show fine, points and ban. From thirty euros, the expanded
 * row also shows an appeal hint whose button opens a link outside the app.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.violation.Detail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Launch
import java.io.File

/** The catalogue tab with its tables, expandable rows and appeal hint. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CatalogTest {
    private val screen = Detail()
    /**
     * A getter, so the string is read from the current activity on each use.
     */
    private val catalogue get() = screen.activity.getString(R.string.violation_detail_tab_catalogue)

    private fun page(): View {
        screen.open(R.id.bottom_navigation_speed, "Geschwindigkeitsüberschreitung")
        return screen.tab(catalogue, FragmentCatalog::class.java)
    }

    /** The table titled [title] on the catalogue page. */
    private fun table(page: View, title: String): View {
        assertTrue(Launch.waitUntil { title in Launch.texts(page) })
        // Climbs from the title's view until it reaches the one whose grandparent is the page: the
        // table's container inside the page's list.
        return generateSequence(Launch.find(page, title)) { it.parent as? View }.first { it.parent?.parent == page }
    }

    /** Taps the row [title] of [table] and returns the details it expands to. */
    private fun expand(table: View, title: String): View {
        Launch.tap(table, title)
        // fine_value only shows once a row is expanded. Its parent is the block of details
        // returned here.
        return Launch.waitFor { table.findViewById<View>(R.id.fine_value)?.takeIf { it.isShown }?.parent as View? }!!
    }

    @Test
    fun bundledTablesAreReplacedByTheDownloadedOnes() {
        val page = page()
        // Both tables on the page show a "Stand" line with the bundled year.
        assertTrue(Launch.waitUntil { Launch.texts(page).count { it.startsWith("Stand: 2025") } == 2 })
        // Each URL is downloaded once per process: only this test lets the server answer.
        val server = Launch.server()
        // Switching away and back builds the catalogue page again, so it loads its tables anew,
        // now with the server answering.
        screen.open(R.id.bottom_navigation_redlight, "Rotlichtverstoß")
        screen.open(R.id.bottom_navigation_speed, "Geschwindigkeitsüberschreitung")
        val updated = screen.tab(catalogue, FragmentCatalog::class.java)
        assertTrue(Launch.waitUntil { Launch.texts(updated).count { it.startsWith("Stand: 2026") } == 2 })
        // The server is stopped before the files are compared. The cached table must equal the
        // stub's file exactly.
        server.stop()
        assertEquals(
            File("../stubs/server/app.bussgeldkatalog.org/v2/tables/geschwindigkeit.json").readText(),
            File(RuntimeEnvironment.getApplication().cacheDir, "json/tables/geschwindigkeit.json").readText()
        )
    }

    @Test
    fun rowsExpandToFinePointsAndBanWithTheAppealHintFromThirtyEuros() {
        val page = page()
        val inTown = expand(table(page, "Innerorts (Pkw)"), "bis 10 km/h")
        // The row shows a 30 € fine, 0 points and "-" for no ban.
        assertEquals(listOf("30 €", "0", "-"), listOf(R.id.fine_value, R.id.points_value, R.id.ban_value)
            .map { inTown.findViewById<TextView>(it).text.toString() })
        // At 30 € the appeal hint shows, while the 20 € row below hides it.
        assertTrue(inTown.findViewById<View>(R.id.ll_appeal_info).isShown)
        inTown.findViewById<View>(R.id.appeal_table_button).performClick()
        val next = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://app.bussgeldkatalog.org/v2/ratgeber/einspruch.html", next.dataString)

        val outOfTown = expand(table(page, "Außerorts (Pkw)"), "bis 10 km/h")
        assertEquals("20 €", outOfTown.findViewById<TextView>(R.id.fine_value).text.toString())
        assertFalse(outOfTown.findViewById<View>(R.id.ll_appeal_info).isShown)
        // The table also holds the higher speed bands, beyond the row expanded.
        assertTrue(Launch.texts(table(page, "Außerorts (Pkw)")).containsAll(listOf("26 - 30 km/h", "31 - 40 km/h")))
    }

    @Test
    fun parkingListsItsTable() {
        // Parking is reached through the overview's list, not through the bottom navigation.
        screen.openFromList("Falschparken")
        val page = screen.tab(catalogue, FragmentCatalog::class.java)
        val row = expand(table(page, "Falschparken (Pkw)"), "Parken im Halteverbot")
        assertEquals("25 €", row.findViewById<TextView>(R.id.fine_value).text.toString())
    }
}
