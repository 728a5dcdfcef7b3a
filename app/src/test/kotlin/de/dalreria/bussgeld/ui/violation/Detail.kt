package de.dalreria.bussgeld.ui.violation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.main.ActivityMain
import de.dalreria.bussgeld.ui.violation.detail.item.IParameter
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorToggle
import de.dalreria.bussgeld.ui.violation.result.FragmentCalculatorResult
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import testing.Launch

/** The main screen as a user drives it to a violation's detail and its calculator. */
class Detail {
    val activity: ActivityMain = Robolectric.buildActivity(ActivityMain::class.java).setup().get()

    fun <T : View?> view(id: Int): T = activity.findViewById(id)

    /** Taps a bottom navigation item and waits for the detail of [name]. */
    fun open(item: Int, name: String) {
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        assertTrue(Launch.waitUntil { view<TextView>(R.id.toolbar_title).text == name })
    }

    /** Taps [name] in the overview's list and waits for its detail. */
    fun openFromList(name: String) {
        val list = view<View>(R.id.recycler)
        assertTrue(Launch.waitUntil { name in Launch.texts(list) })
        Launch.tap(list, name)
        assertTrue(Launch.waitUntil { view<TextView>(R.id.toolbar_title).text == name })
    }

    /** Opens the speed violation and fills its calculator in town, without probation. */
    fun speed(allowed: String, driven: String) {
        open(R.id.bottom_navigation_speed, "Geschwindigkeitsüberschreitung")
        type("erlaubt", allowed)
        type("gefahren", driven)
        toggle("ort", right = true)
        toggle("probezeit", right = false)
    }

    fun tabs(): List<String> = Launch.texts(view(R.id.tabLayout))

    /** Selects the detail tab titled [title] and returns the view of its page. */
    fun tab(title: String, page: Class<out Fragment>): View {
        val tabs = view<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        return Launch.waitFor {
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { page.isInstance(it) }?.view
        }!!
    }

    fun inputs(): List<View> {
        assertTrue(Launch.waitUntil { view<ViewGroup?>(R.id.paramList)?.childCount ?: 0 > 0 })
        return view<ViewGroup>(R.id.paramList).children.toList()
    }

    fun input(name: String): View = inputs().first { (it as IParameter<*>).getParam().name == name }

    /** Types into the text field of [name]; the field loses its focus afterwards, as by "done". */
    fun type(name: String, text: String) {
        val field = input(name).findViewById<TextView>(R.id.editText)
        field.requestFocus()
        field.text = text
        field.clearFocus()
    }

    /** Taps the left or right button of the yes/no toggle of [name]. */
    fun toggle(name: String, right: Boolean) {
        (input(name) as ItemCalculatorToggle).findViewById<View>(if (right) R.id.btnRight else R.id.btnLeft).performClick()
    }

    fun calculate() = view<View>(R.id.calculateBtn).performClick()

    /** The result dialog, once a calculation has opened it. */
    fun result(): FragmentCalculatorResult? =
        activity.supportFragmentManager.fragments.filterIsInstance<FragmentCalculatorResult>().firstOrNull()

    /** The text of the popup once it shows. */
    fun popup(): String? = Launch.waitFor {
        view<TextView>(R.id.info_text).takeIf { it.isShown }?.text?.toString()
    }
}
