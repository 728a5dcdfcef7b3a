/*
 * Input row for a Float parameter. The constructor that takes a Parameter stores it, then initView
 * inflates the layout and wires listeners that change the text as focus changes. Gaining focus
 * empties the field and limits it to 3 characters. Losing focus, for any name other than
 * "promille", raises the limit to 8 and appends " km/h". getSelectedValue strips that suffix again
 * before parsing, so the shown text and the returned number can differ.
 */
package de.dalreria.bussgeld.ui.violation.detail.item

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import de.galdabex.utils.extensions.hideKeyboard
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.databinding.ItemCalculatorFloatBinding

class ItemCalculatorFloat : ConstraintLayout, IParameter<Float?> {

    private lateinit var ui: ItemCalculatorFloatBinding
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
        // Must be set before initView, which reads parameter.title and parameter.name.
        parameter = param
        initView(context, null, 0)
    }

    private fun initView(ctx: Context, attrs: AttributeSet?, defStyle: Int) {
        ui = ItemCalculatorFloatBinding.bind(inflate(ctx, R.layout.item_calculator_float, this))
        ui.title.text = parameter.title
        when (parameter.name.lowercase()) {
            "promille" -> { }
            else -> {
                ui.editText.hint = ctx.getString(R.string.speed_hint)
            }
        }
        // While editing only the number is allowed; afterwards the unit is appended
        ui.editText.setOnFocusChangeListener { v, hasFocus ->
            val editText = v as? EditText

            if (null != editText) {

                if (hasFocus) {
                    editText.filters = arrayOf(InputFilter.LengthFilter(3))
                    editText.text.clear()
                } else if (!hasFocus) {

                    when (parameter.name.lowercase()) {
                        "promille" -> {
                        }
                        else -> {
                            // The limit is raised before setText because TextView input filters
                            // also apply to setText. Under the 3-character limit, "50 km/h" would
                            // be cut to "50 ".
                            editText.filters = arrayOf(InputFilter.LengthFilter(8))
                            // The contains check stops a second focus loss from producing "50 km/h
                            // km/h". Blank input stays empty and gets no unit.
                            if (!editText.text.toString().contains(" km/h") && !editText.text.isNullOrBlank()) editText.setText("${editText.text} km/h")
                        }
                    }

                }
            }
        }

        ui.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                // Clearing focus fires the focus listener above, so pressing Done also appends the
                // unit.
                v.clearFocus()
                true
            } else {
                false
            }
        }
    }

    override fun getSelectedValue(): Float? {
        val text = ui.editText.text.toString().replace(" km/h", "")
        // Example: "50 km/h" becomes 50.0. Blank or unparsable text gives null.
        return text.toFloatOrNull()
    }

    override fun getParam(): Parameter {
        return parameter
    }
}
