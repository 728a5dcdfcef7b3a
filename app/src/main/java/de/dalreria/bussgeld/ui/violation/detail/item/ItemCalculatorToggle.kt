/*
 * Two-button row for a parameter with two choices. The first two entries of parameter.values label
 * the left and right buttons. Each button's click handler unchecks the other, so at most one stays
 * checked after a click. getSelectedValue reads the checked states when it is called.
 */
package de.dalreria.bussgeld.ui.violation.detail.item

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.databinding.ItemCalculatorToggleBinding

class ItemCalculatorToggle : ConstraintLayout, IParameter<Int?> {

    private lateinit var ui: ItemCalculatorToggleBinding
    private lateinit var parameter: Parameter

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context, attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, param: Parameter) : super(context) {
        // Set before initView, which reads the title and values.
        parameter = param
        initView(context, null, 0)
    }

    private fun initView(ctx: Context, attrs: AttributeSet?, defStyle: Int) {
        ui = ItemCalculatorToggleBinding.bind(inflate(ctx, R.layout.item_calculator_toggle, this))
        ui.title.text = parameter.title
        ui.btnLeft.text = parameter.values?.getOrNull(0)?.text
        ui.btnRight.text = parameter.values?.getOrNull(1)?.text

        ui.btnLeft.setOnClickListener {
            // Keeps the pair mutually exclusive. The clicked button's own checked state is left to
            // its widget.
            ui.btnRight.isChecked = false
        }
        ui.btnRight.setOnClickListener {
            ui.btnLeft.isChecked = false
        }
    }

    override fun getSelectedValue(): Int? {
        return if (ui.btnLeft.isChecked) {
            // Falls back to 0 when there is no first value, for example when values is null.
            parameter.values?.getOrNull(0)?.value ?: 0
        } else if (ui.btnRight.isChecked) {
            // Falls back to 1 when there is no second value.
            parameter.values?.getOrNull(1)?.value ?: 1
        } else {
            // Neither button is checked, so no choice has been made.
            null
        }
    }

    override fun getParam(): Parameter {
        return parameter
    }
}
