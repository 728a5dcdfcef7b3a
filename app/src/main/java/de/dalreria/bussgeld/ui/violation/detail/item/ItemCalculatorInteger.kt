/*
 * Input row for a whole number. The Parameter constructor stores the parameter, initView inflates
 * the layout and shows its title, and getSelectedValue parses the field's current text on each
 * call.
 */
package de.dalreria.bussgeld.ui.violation.detail.item

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.databinding.ItemCalculatorIntegerBinding

class ItemCalculatorInteger : ConstraintLayout, IParameter<Int?> {

    private lateinit var ui: ItemCalculatorIntegerBinding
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
        // Assigned before initView, which reads parameter.title.
        parameter = param
        initView(context, null, 0)
    }

    private fun initView(ctx: Context, attrs: AttributeSet?, defStyle: Int) {
        ui = ItemCalculatorIntegerBinding.bind(inflate(ctx, R.layout.item_calculator_integer, this))
        ui.title.text = parameter.title
    }

    override fun getSelectedValue(): Int? {
        // Empty or non-integer text, such as "" or "4.5", gives null instead of throwing.
        return ui.editText.text.toString().toIntOrNull()
    }

    override fun getParam(): Parameter {
        return parameter
    }
}
