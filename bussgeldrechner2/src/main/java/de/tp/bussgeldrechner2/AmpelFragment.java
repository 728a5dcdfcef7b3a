/*
 * Calculates the consequences of running a red light from two spinner choices: how long the light
 * was red and what else happened. Changing either spinner, and one call during setup, runs
 * berechne(). berechne() looks up money, points and Fahrverbot in a fixed table, writes them to a
 * TextView and sets a smiley by severity. The fragment also sets the static Main.actionbar_title,
 * so Main has to provide that view before this fragment is created.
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

public class AmpelFragment extends Fragment {

    private Spinner zeit;
    private Spinner tatbestand;

    private TextView folgen;
    private ImageView smiley;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ampel, container, false);

        Main.actionbar_title.setText("Rotlichtverstöße");

        zeit = (Spinner) v.findViewById(R.id.zeit);
        tatbestand = (Spinner) v.findViewById(R.id.tatbestand);

        smiley = (ImageView) v.findViewById(R.id.smiley);
        folgen = (TextView) v.findViewById(R.id.text);

        // Position 0 is "max 1 Sek" and position 1 is "mehr als 1 Sek"; berechne() branches on
        // exactly these indices.
        final List<String> list_ze = new ArrayList<String>();
        list_ze.add("Rot max 1 Sek");
        list_ze.add("Rot mehr als 1 Sek");

        final ArrayAdapter<String> dataAdapter_ze = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_ze);
        dataAdapter_ze.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zeit.setAdapter(dataAdapter_ze);

        // Positions 0 to 2 give the rows inside each time branch of berechne().
        final List<String> list_ta = new ArrayList<String>();
        list_ta.add("missachtet");
        list_ta.add("mit Gefährdung");
        list_ta.add("Sachbeschädigung");

        final ArrayAdapter<String> dataAdapter_ta = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_ta);
        dataAdapter_ta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tatbestand.setAdapter(dataAdapter_ta);

        zeit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                berechne();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        tatbestand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                berechne();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Fills in the result for the default selections (0, 0) before any user input: 90 €, 1
        // point, no Fahrverbot.
        berechne();

        return v;
    }

    /**
     * Nested branches on the two positions fill in the three values; a position outside the listed
     * ones, such as no selection, leaves them all at 0. For example, ze = 1 and ta = 1 gives 320
     * €, 2 points and 1 Fahrverbot.
     */
    public void berechne() {
        int ze = zeit.getSelectedItemPosition();
        int ta = tatbestand.getSelectedItemPosition();

        int geld = 0;
        int punkte = 0;
        int fahrverbot = 0;

        if(ze == 0) {
            if(ta == 0) {
                geld = 90;
                punkte = 1;
            } else if(ta == 1) {
                geld = 200;
                punkte = 2;
                fahrverbot = 1;
            } else if(ta == 2) {
                geld = 240;
                punkte = 2;
                fahrverbot = 1;
            }
        } else if(ze == 1) {
            if(ta == 0) {
                geld = 200;
                punkte = 2;
                fahrverbot = 1;
            } else if(ta == 1) {
                geld = 320;
                punkte = 2;
                fahrverbot = 1;
            } else if(ta == 2) {
                geld = 360;
                punkte = 2;
                fahrverbot = 1;
            }
        }

        folgen.setText("Folgen\n\nGeld: "+geld+" €\nPunkte: "+punkte+"\nFahrverbot: "+fahrverbot);

        // Severity is punkte + fahrverbot. Only ze = 0 with ta = 0 sums to 1 and shows
        // flatsmiley_zwei; every other listed case sums to 3 and shows flatsmiley_drei.
        // flatsmiley_eins remains only when no branch matched.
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
        // The screen is reported on every resume.
        Analytics.getInstance(getActivity()).analyze_Page("AmpelScreen");
    }
}
