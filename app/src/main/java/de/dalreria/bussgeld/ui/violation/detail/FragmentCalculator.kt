/*
 * Builds a calculator form from the parameter list published by the activity-scoped
 * VmViolationDetail, with one input view per parameter, and sends those inputs back to it when the
 * button is pressed. Actions from the same view model appear as red popups, or as results handed
 * to the hosting ActivityMain.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.galdabex.utils.extensions.exhaustive
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.databinding.FragmentViolationCalculatorBinding
import de.dalreria.bussgeld.ui.main.ActivityMain
import de.dalreria.bussgeld.ui.violation.detail.item.IParameter
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorFloat
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorInteger
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorSelect
import de.dalreria.bussgeld.ui.violation.detail.item.ItemCalculatorToggle

class FragmentCalculator : Fragment(R.layout.fragment_violation_calculator) {

    private val ui: FragmentViolationCalculatorBinding by viewBinding(FragmentViolationCalculatorBinding::bind)

    private val vm: VmViolationDetail by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm.params.observe(viewLifecycleOwner) { params ->
            if (params == null) return@observe
            // Clearing first means each new params emission replaces the form instead of adding to
            // it.
            ui.paramList.removeAllViews()
            params.forEach { param ->
                ui.paramList.addView(
                    when (param.type) {
                        Parameter.Type.Boolean -> ItemCalculatorToggle(requireContext(), param)
                        Parameter.Type.Integer -> ItemCalculatorInteger(requireContext(), param)
                        Parameter.Type.Float -> ItemCalculatorFloat(requireContext(), param)
                        Parameter.Type.Selection -> ItemCalculatorSelect(requireContext(), param)
                    }
                )
            }
        }
        // ShowErrorString carries ready text, while ShowError carries a string resource id that is
        // resolved here; a null action shows nothing.
        vm.action.observe(viewLifecycleOwner) { action ->
            when (action) {
                is VmViolationDetail.Action.ShowErrorString -> ui.popup.showPopup(
                    action.text,
                    R.color.red
                )
                is VmViolationDetail.Action.ShowError -> ui.popup.showPopup(
                    getString(action.id),
                    R.color.red
                )
                is VmViolationDetail.Action.ShowResult -> (activity as? ActivityMain)?.showResults(action.result)
                null -> Unit
            }?.exhaustive()
        }

        ui.calculateBtn.setOnClickListener {
            // Only children implementing IParameter are passed on, in layout order, so any other
            // child view in the list is skipped.
            vm.submitCalculation(ui.paramList.children.mapNotNull {
                it as? IParameter<*>
            }.toList())
        }
    }

}
