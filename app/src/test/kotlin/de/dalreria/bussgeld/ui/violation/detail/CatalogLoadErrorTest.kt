package de.dalreria.bussgeld.ui.violation.detail

import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.violation.Detail
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.Launch
import java.io.File

/**
 * The catalogue's error path, in a JVM of its own: the repository takes the cache path of the updated
 * structure from the first application that uses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CatalogLoadErrorTest {

    @Test
    fun damagedTableShowsTheLoadError() {
        val tables = File(RuntimeEnvironment.getApplication().cacheDir, "json/tables").apply { mkdirs() }
        File("src/main/assets/json/structure.json").copyTo(File(tables.parentFile, "structure.json"))
        File(tables, "parken.json").writeText("{")
        val screen = Detail()
        screen.openFromList("Falschparken")
        screen.tab(screen.activity.getString(R.string.violation_detail_tab_catalogue), FragmentCatalog::class.java)
        assertTrue(Launch.waitUntil { ShadowToast.getTextOfLatestToast() == screen.activity.getString(R.string.catalog_load_error) })
    }
}
