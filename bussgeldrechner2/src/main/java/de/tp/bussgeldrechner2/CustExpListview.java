package de.tp.bussgeldrechner2;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

public class CustExpListview extends ExpandableListView {
	int intGroupPosition, intChildPosition, intGroupid;

	public CustExpListview(Context context) {
		super(context);
	}

	// measure with an effectively unbounded height so all rows are laid out
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound lets the list grow to the height of all its rows instead of
		// the parent's limit.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(999999,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
