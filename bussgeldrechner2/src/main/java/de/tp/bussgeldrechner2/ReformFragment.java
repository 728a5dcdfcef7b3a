package de.tp.bussgeldrechner2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.tp.bussgeldrechner2.analytics.Analytics;

/**
 * Static information about the 2020 reform of the fine catalogue. The text lives in the layout.
 * There is no back arrow, so hardware back closes the app as on the calculator screens.
 */
public class ReformFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_reform, container, false);

        Main.actionbar_title.setText("Bußgeldreform 2020");

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance(getActivity()).analyze_Page("ReformScreen");
    }
}
