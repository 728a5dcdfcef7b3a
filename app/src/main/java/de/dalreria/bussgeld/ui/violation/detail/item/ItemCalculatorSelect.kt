/*
 * Row that lets the user pick one of the Parameter's predefined values from a dialog list. The
 * chosen Parameter.Value is held in selected, whose setter also copies its text into the text box,
 * so every change goes through select(position). The first value is preselected when the view is
 * built. Tapping the box opens an AlertDialog whose rows follow the order of parameter.values, so
 * the clicked index maps straight back to a value.
 */
package de.dalreria.bussgeld.ui.violation.detail.item

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.databinding.ItemCalculatorSelectBinding

class ItemCalculatorSelect : ConstraintLayout, IParameter<Int?> {

    private lateinit var ui: ItemCalculatorSelectBinding
    private lateinit var parameter: Parameter
    /**
     * Null when values is null or empty, and the text box is then cleared.
     */
    private var selected: Parameter.Value? = null
        set(value) {
            field = value
            ui.textBox.text = value?.text
        }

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
        ui = ItemCalculatorSelectBinding.bind(inflate(ctx, R.layout.item_calculator_select, this))
        ui.title.text = parameter.title
        select(0)
        ui.textBox.setOnClickListener { showSelectionDialog() }
    }

    private fun select(position: Int) {
        // getOrNull turns an out-of-range index or a missing list into null instead of throwing.
        selected = parameter.values?.getOrNull(position)
    }

    private fun showSelectionDialog() {
        val builder = AlertDialog.Builder(context)
        // With no values, no dialog is shown.
        val values = parameter.values ?: return

        builder.also { b ->
            val items = values.map {
                return@map it.text
            }
            val adapter = ArrayAdapter<String>(
                context,
                R.layout.dialog_item_calculator_select
            )
            adapter.addAll(items)

            val listener = DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // which is the index of the clicked row, in the same order as values, which was
                // used to build items.
                select(which)
            }
            b.setAdapter(adapter, listener)
        }.show().also { alertDialog ->
            alertDialog.listView.let {
                it.divider = ColorDrawable(Color.BLACK)
                it.dividerHeight = 1
                it.overscrollFooter = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }

    override fun getSelectedValue(): Int? {
        // Returns the numeric value of the chosen entry, not its position in the list.
        return selected?.value
    }

    override fun getParam(): Parameter {
        return parameter
    }
}
