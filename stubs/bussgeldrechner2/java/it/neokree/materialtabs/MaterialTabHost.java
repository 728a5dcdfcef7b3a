// Stand-in for the MaterialTabs library (not available here): only the members this program calls,
// written from its callers.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of equally wide tabs with a line under the selected one. The first tab added is
 * selected. Without an android:background in the layout the row gets a teal one.
 */
public class MaterialTabHost extends LinearLayout {

    private final ArrayList<MaterialTab> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(0xFF009688);
        }
        indicator.setColor(0xFFFFFFFF);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext(), this);
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        addView(tab.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == -1) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at position as selected without telling any listener. */
    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        invalidate();
    }

    void onTabClicked(MaterialTab tab) {
        if (tab.getPosition() == selected) {
            if (tab.getTabListener() != null) {
                tab.getTabListener().onTabReselected(tab);
            }
            return;
        }
        MaterialTab old = selected >= 0 && selected < tabs.size() ? tabs.get(selected) : null;
        setSelectedNavigationItem(tab.getPosition());
        if (old != null && old.getTabListener() != null) {
            old.getTabListener().onTabUnselected(old);
        }
        if (tab.getTabListener() != null) {
            tab.getTabListener().onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected >= 0 && selected < tabs.size()) {
            View v = tabs.get(selected).getView();
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft(), getHeight() - height, v.getRight(), getHeight(), indicator);
        }
    }
}
