// Stand-in for the MaterialTabs library (not available here): only the members this program calls,
// written from its callers.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** One tab of a MaterialTabHost: a text view that selects itself when tapped. */
public class MaterialTab {

    private final MaterialTabHost host;
    private final TextView view;
    private MaterialTabListener listener;
    private int position;

    MaterialTab(Context context, MaterialTabHost host) {
        this.host = host;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setAllCaps(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFFFFFFFF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialTab.this.host.onTabClicked(MaterialTab.this);
            }
        });
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    View getView() {
        return view;
    }

    void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setAlpha(selected ? 1f : 0.6f);
    }
}
