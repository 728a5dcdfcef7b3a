/*
 * Calculates the consequences of drink-driving from two spinner choices: the alcohol range and the
 * number of prior entries. Each spinner's selection, and a first call right after setup, runs
 * berechne(). berechne() maps the two positions through a fixed table to money, points and
 * Fahrverbot, writes them to a TextView and picks one of three smiley drawables by severity. The
 * fragment also sets the static Main.actionbar_title, which Main has to provide before this view
 * is created.
 */
package de.tp.bussgeldrechner2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import de.tp.bussgeldrechner2.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class AlkoholFragment extends Fragment {

    private Spinner promille;
    private Spinner eintragungen;

    private TextView folgen;
    private ImageView smiley;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.alkohol, container, false);

        Main.actionbar_title.setText("Alkoholrechner");

        promille = (Spinner) v.findViewById(R.id.promille);
        eintragungen = (Spinner) v.findViewById(R.id.eintragungen);

        smiley = (ImageView) v.findViewById(R.id.smiley);
        folgen = (TextView) v.findViewById(R.id.text);

        // The list order fixes the positions that berechne() tests: 0, 1 and 2 for the three
        // ranges.
        final List<String> list_pro = new ArrayList<String>();
        list_pro.add("0,01 bis 0,49‰");
        list_pro.add("0,5 bis 1,09‰");
        list_pro.add("ab 1,1‰");

        final ArrayAdapter<String> dataAdapter_pro = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_pro);
        dataAdapter_pro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        promille.setAdapter(dataAdapter_pro);

        // Positions 0 to 3; berechne() treats 3, "in Probezeit", as its own case in the two lower
        // ranges.
        final List<String> list_ein = new ArrayList<String>();
        list_ein.add("bisher keine");
        list_ein.add("eine");
        list_ein.add("mehrere");
        list_ein.add("in Probezeit");

        final ArrayAdapter<String> dataAdapter_ein = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_ein);
        dataAdapter_ein.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eintragungen.setAdapter(dataAdapter_ein);

        promille.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                berechne();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        eintragungen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                berechne();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Both spinners start at position 0, which matches no branch, so the first result shows 0
        // €, 0 points, 0 Fahrverbot and the first smiley.
        berechne();

        return v;
    }

    /**
     * Reads both spinner positions and picks the table row. Combinations with no branch keep all
     * three values at 0. For example, pro = 1 and ein = 1 gives 1000 €, 2 points and 3 Fahrverbot.
     */
    public void berechne() {
        int pro = promille.getSelectedItemPosition();
        int ein = eintragungen.getSelectedItemPosition();

        int geld = 0;
        int punkte = 0;
        int fahrverbot = 0;

        if(pro == 0) {
            if(ein == 3) {
                geld = 250;
                punkte = 1;
            }
        } else if(pro == 1) {
            if(ein == 0) {
                geld = 500;
                punkte = 2;
                fahrverbot = 1;
            } else if(ein == 1) {
                geld = 1000;
                punkte = 2;
                fahrverbot = 3;
            } else if(ein == 2) {
                geld = 1500;
                punkte = 2;
                fahrverbot = 3;
            } else if(ein == 3) {
                geld = 250;
                punkte = 1;
            }
        } else if(pro == 2) {
            geld = 3000;
            punkte = 3;
            fahrverbot = 6;
        }

        folgen.setText("Folgen\n\nGeld: "+geld+" €\nPunkte: "+punkte+"\nFahrverbot: "+fahrverbot);

        // Severity is punkte + fahrverbot: 0 keeps flatsmiley_eins, 1 gives flatsmiley_zwei, and
        // anything above 1 gives flatsmiley_drei. For example, pro = 0 and ein = 3 gives 1 + 0 =
        // 1, so zwei; pro = 1 and ein = 0 gives 2 + 1 = 3, so drei.
        smiley.setImageResource(R.drawable.flatsmiley_eins);

        if((punkte + fahrverbot) == 1) {
            smiley.setImageResource(R.drawable.flatsmiley_zwei);
        }

        if((punkte + fahrverbot) > 1) {
            smiley.setImageResource(R.drawable.flatsmiley_drei);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported each time the fragment resumes, not just when it is first
        // created.
        Analytics.getInstance(getActivity()).analyze_Page("AlkoholScreen");
    }
}
