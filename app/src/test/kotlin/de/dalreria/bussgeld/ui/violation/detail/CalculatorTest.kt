/*
 * Drives the calculators of the main screen through Detail: the kinds of input, the local checks
 * and the answers of the calculator service. The tall screen qualifier gives the activity a 2000dp
 * screen height. Tests that need answers start the stub server, and stopServer stops it after each
 * test. The unreachable-server test relies on no server running. The popup shows local check
 * failures, server rejections and network errors alike, and a result dialog opens only on success.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.ui.violation.Detail
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorFloat
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorInteger
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorSelect
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorToggle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testing.Launch

/** The calculator's inputs, its checks, and what the calculator service answers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CalculatorTest {
    /**
     * Null in tests that start no server, so the safe call in stopServer skips them.
     */
    private var server: Launch.Server? = null
    private val screen = Detail()

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun speed() = screen.open(R.id.bottom_navigation_speed, "Geschwindigkeitsüberschreitung")

    /**
     * Waits up to 20 s by default. The unreachable test passes 1 s, so proving that no result
     * appears ends quickly.
     */
    private fun result(waitMs: Long = 20_000) = Launch.waitFor(waitMs) { screen.result() }

    @Test
    fun oneInputPerParameterType() {
        speed()
        // The speed calculator offers one item of each input class, with two toggles, in this
        // order.
        assertEquals(
            listOf(ItemCalculatorSelect::class, ItemCalculatorInteger::class, ItemCalculatorFloat::class,
                ItemCalculatorToggle::class, ItemCalculatorToggle::class),
            screen.inputs().map { it::class }
        )
        screen.type("gefahren", "71")
        // After losing focus, the integer field shows its value with the unit appended: typing 71
        // gives "71 km/h".
        assertEquals("71 km/h", screen.input("gefahren").findViewById<TextView>(R.id.editText).text.toString())

        val vehicle = screen.input("fahrzeug").findViewById<TextView>(R.id.textBox)
        assertEquals("PKW/Motorrad", vehicle.text)
        vehicle.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The vehicle list has three choices, and picking position 1 puts its text into the box.
        assertEquals(3, dialog.listView.adapter.count)
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals("LKW über 3,5 t", vehicle.text)

        val probation = screen.input("probezeit") as ItemCalculatorToggle
        // The left button is no and the right is yes, which is why Detail's speed() passes right =
        // false for probation.
        assertEquals(listOf("Nein", "Ja"), listOf(R.id.btnLeft, R.id.btnRight).map { probation.findViewById<TextView>(it).text })

        screen.open(R.id.bottom_navigation_alcohol, "Alkohol am Steuer")
        screen.type("promille", "1.2")
        val promille = screen.input("promille").findViewById<TextView>(R.id.editText)
        // The float field keeps the decimal as typed, adds no unit and has no hint.
        assertEquals("1.2", promille.text.toString())
        assertTrue(promille.hint.isNullOrEmpty())
    }

    @Test
    fun emptyFieldShowsNotAllFilled() {
        speed()
        screen.type("erlaubt", "50")
        screen.calculate()
        // Only the allowed speed is filled, so the check fails locally before any request.
        assertEquals(screen.activity.getString(R.string.calculator_error_not_all_fields_filled_in), screen.popup())
    }

    @Test
    fun valueOutOfRangeShowsTheRange() {
        screen.speed("200", "250")
        screen.calculate()
        // 200 lies outside the allowed speed's range, and the message names the bounds 5 and 130.
        assertEquals("Erlaubte Geschwindigkeit muss zwischen 5 und 130 liegen.", screen.popup())

        // A decimal value is checked against its range as well.
        val promille = ItemCalculatorFloat(screen.activity, Parameter("promille", "Promille", Parameter.Type.Float, 0, null, Parameter.Range(3, 0)))
        promille.findViewById<TextView>(R.id.editText).text = "3.5"
        // The item is never shown. It is handed straight to the ViewModel the activity holds,
        // because ViewModelProvider(activity) returns that same instance.
        ViewModelProvider(screen.activity)[VmViolationDetail::class.java].submitCalculation(listOf(promille))
        assertEquals("Promille muss zwischen 0 und 3 liegen.", screen.popup())
    }

    @Test
    fun validInputIsCalculatedAndOpensTheResult() {
        server = Launch.server()
        screen.speed("50", "71")
        screen.calculate()
        val result = result()!!
        // The amount is filled in after the dialog opens, so the test waits for non-blank text.
        assertTrue(Launch.waitUntil { result.view?.findViewById<TextView>(R.id.fineAmount)?.text?.isNotBlank() == true })
    }

    @Test
    fun serverRejectionShowsItsFirstError() {
        server = Launch.server()
        screen.speed("50", "40")
        screen.calculate()
        // 40 under a limit of 50 passes the local checks. The server rejects it, and only its
        // first error reaches the popup.
        assertEquals("Die gefahrene Geschwindigkeit muss über der erlaubten Geschwindigkeit liegen.", screen.popup())
    }

    @Test
    fun unreachableServerShowsTheError() {
        // No server runs here, so the request fails and the popup shows some non-blank error.
        screen.open(R.id.bottom_navigation_redlight, "Rotlichtverstoß")
        screen.toggle("dauer", right = false)
        screen.calculate()
        assertFalse(screen.popup().isNullOrBlank())
        assertTrue(result(1_000) == null)
    }
}
