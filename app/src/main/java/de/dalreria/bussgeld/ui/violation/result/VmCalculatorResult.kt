/*
 * Turns a calculator result into the angle, in degrees, of the result dialog's scale pointer,
 * computed once when the view model is built. The nested factory passes the result in, because the
 * default view model factory cannot supply constructor arguments.
 */
package de.dalreria.bussgeld.ui.violation.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.dalreria.bussgeld.api.data.CalculatorResponse

class VmCalculatorResult(result: CalculatorResponse.Result) : ViewModel() {
    val needlePosition: Float

    init {
        val points = result.points
        val fine = result.fine
        val suspension = result.suspension

        // Rotation of the scale's pointer in degrees, higher means a more severe penalty
        needlePosition = when {
            // Branches are tried in order, so -1 can match early: points 0, fine -1 and suspension
            // 0 hit the 50 branch because -1 < 50.
            points == 0 && fine == 0 && suspension == 0 -> 15.0f
            points == 0 && fine < 50 && suspension == 0 -> 50.0f
            points <= 1 && fine >= 50 && suspension == 0 -> 90.0f
            points >= 2 && fine >= 50 && suspension == 0 -> 120.0f
            suspension > 0 || suspension == -1 || fine == -1 -> 165.0f
            else -> 0.0f
        }
    }

    class Factory(private val result: CalculatorResponse.Result) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Every requested class gets a VmCalculatorResult.
            return VmCalculatorResult(result) as T
        }
    }
}
