/*
 * Robolectric tests of the result dialog of a calculation, FragmentCalculatorResult. speedResult
 * enters a speed case through Detail and calls open. open starts the calculation, waits until the
 * result fragment exists and has its view, then advances the main looper by four seconds of
 * virtual time, so that delayed work has run before any assertion. The tests check the fixed case
 * with its amounts, needle, advice and appeal link; the variable case, which hides advice and
 * appeal; sharing the picture together with denied or cancelled permission results; and closing
 * the dialog. The stub server is started per test instance and stopped after each test.
 */
package de.dalreria.bussgeld.ui.violation.result

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.ui.violation.Detail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Launch
import java.time.Duration

/** The result dialog of a calculation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ResultTest {
    private val server = Launch.server()
    private val screen = Detail()

    @After
    fun stopServer() = server.stop()

    private fun speedResult(): FragmentCalculatorResult {
        // With these inputs the dialog is expected to mention 22 km/h, three less than the 25
        // between the two values.
        screen.speed("50", "75")
        return open()
    }

    private fun open(): FragmentCalculatorResult {
        screen.calculate()
        // takeIf keeps the wait going until the fragment both exists and has inflated its view;
        // the !! turns a null result into an immediate test failure.
        val result = Launch.waitFor { screen.result()?.takeIf { it.view != null } }!!
        // Robolectric's paused main looper runs delayed tasks only when its clock is advanced, so
        // idleFor moves time on by four seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return result
    }

    private fun text(result: FragmentCalculatorResult, id: Int) = result.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun showsFineConsequencesNeedleAdviceAndAppeal() {
        val result = speedResult()
        assertEquals("115 €", text(result, R.id.fineAmount))
        assertEquals("1", text(result, R.id.pointsAmount))
        assertEquals("0 Monat(e)", text(result, R.id.suspensionAmount))
        assertTrue(text(result, R.id.violationText).contains("22 km/h"))
        // The needle rotation is 90 in this fixed case and 165 in the variable case below.
        assertEquals(90f, result.requireView().findViewById<View>(R.id.pointer).rotation)
        assertTrue(text(result, R.id.adviceText).isNotBlank())

        val appeal = result.requireView().findViewById<View>(R.id.appealContainer)
        assertTrue(appeal.isShown)
        result.requireView().findViewById<View>(R.id.appeal_calculator_button).performClick()
        val next = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://app.bussgeldkatalog.org/v2/ratgeber/einspruch.html", next.dataString)
    }

    @Test
    fun valuesNotFixedShowTheVariableTextAndNoAdviceOrAppeal() {
        screen.open(R.id.bottom_navigation_alcohol, "Alkohol am Steuer")
        screen.type("promille", "1.2")
        // right = false picks the left option of the probezeit toggle.
        screen.toggle("probezeit", right = false)
        val result = open()
        val variable = screen.activity.getString(R.string.calculator_variable_result)
        // When the values are not fixed, the fine field shows the calculator_variable_result text
        // instead of an amount.
        assertEquals(variable, text(result, R.id.fineAmount))
        assertEquals(165f, result.requireView().findViewById<View>(R.id.pointer).rotation)
        assertFalse(result.requireView().findViewById<View>(R.id.adviceContainer).isShown)
        assertFalse(result.requireView().findViewById<View>(R.id.appealContainer).isShown)
    }

    @Test
    fun shareWritesThePictureAndOpensAChooser() {
        val result = speedResult()
        result.requireView().findViewById<View>(R.id.shareBtn).performClick()

        val chooser = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        @Suppress("DEPRECATION")
        val picture = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)
        assertNotNull(picture)
        // The picture is read back through the content resolver to prove that the shared URI
        // points to written, non-empty data.
        assertTrue(screen.activity.contentResolver.openInputStream(picture!!)!!.use { it.readBytes() }.isNotEmpty())

        // A refusal that may be asked again, or a cancelled request, shares nothing.
        val storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        // The shadow makes shouldShowRequestPermissionRationale return true for storage, which
        // marks a refusal that may be asked again.
        shadowOf(screen.activity.packageManager).setShouldShowRequestPermissionRationale(storage, true)
        @Suppress("DEPRECATION")
        result.onRequestPermissionsResult(FragmentCalculatorResult.STORAGE_PERMISSION_REQUEST_CODE, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        // nextStartedActivity removes what it returns, and the chooser was already taken above, so
        // null means this result started nothing new.
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        @Suppress("DEPRECATION")
        result.onRequestPermissionsResult(FragmentCalculatorResult.STORAGE_PERMISSION_REQUEST_CODE, arrayOf(), intArrayOf())
        assertNull(shadowOf(screen.activity).nextStartedActivity)
    }

    @Test
    fun closeDismissesTheDialog() {
        val result = speedResult()
        result.requireView().findViewById<View>(R.id.closeBtn).performClick()
        // Dismissal is asynchronous, so the test waits until the fragment is no longer added.
        assertTrue(Launch.waitUntil { !result.isAdded })
    }
}
