// Stand-in for the MultiStateToggleButton library (not available here): only the members this
// program calls, written from its callers.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of buttons, one per entry of the app:values string array. At most one is selected; a
 * click selects the clicked one.
 */
public class MultiStateToggleButton extends LinearLayout {

    private static final int COLOR = 0xFF1E88E5;

    private CharSequence[] texts = new CharSequence[0];
    private int value = -1;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateToggleButton);
        CharSequence[] values = a.getTextArray(R.styleable.MultiStateToggleButton_values);
        a.recycle();
        if (values != null) {
            texts = values;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setValue(index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setValue(-1);
    }

    /** Selects the button at position; -1 selects none. */
    public void setValue(int position) {
        value = position;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            boolean selected = i == position;
            GradientDrawable background = new GradientDrawable();
            background.setStroke(Math.max(1, (int) density), COLOR);
            background.setColor(selected ? COLOR : 0xFFFFFFFF);
            button.setBackground(background);
            button.setTextColor(selected ? 0xFFFFFFFF : COLOR);
            button.setSelected(selected);
        }
    }

    /** Position of the selected button, or -1 when none is selected. */
    public int getValue() {
        return value;
    }

    /** The button labels, in the order of app:values. */
    public CharSequence[] getTexts() {
        return texts;
    }
}
