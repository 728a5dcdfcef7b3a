/*
 * Collects the driven speed, the speed limit, a vehicle type and two switches, then runs
 * Berechnung and shows the result in StrafeFragment. The two speed rows open pick, a number dialog
 * whose Ok button writes the chosen value back into the matching label. berechne parses those
 * labels, so the labels are the state that the dialog and the calculation share. Each calculation
 * also increments a counter in the "de.cb.busgeld" preferences.
 */
package de.tp.bussgeldrechner2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.List;

public class GeschwindigkeitFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.geschwindigkeit, container,
                false);

        prefs = getActivity().getSharedPreferences("de.cb.busgeld", Context.MODE_PRIVATE);
        editor = prefs.edit();

        Main.actionbar_title.setText("Geschwindigkeitsrechner");

        fahrzeug = (Spinner) rootView.findViewById(R.id.fahrzeug);

        // The order of entries matters: the selected position is passed to Berechnung as auto,
        // which reads 0 as PKW, 1 and 2 as the heavier-vehicle and trailer cases, and 3 and 4 as
        // dangerous goods and bus.
        List<String> spin = new ArrayList<String>();
        spin.add("PKW bis 3,5t");
        spin.add("KFZ über 3,5t");
        spin.add("KFZ mit Anhänger");
        spin.add("KFZ mit gefährlichen Gütern");
        spin.add("Omnibus mit Fahrgästen");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, spin);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        fahrzeug.setAdapter(dataAdapter);

        gefahren = (RelativeLayout) rootView.findViewById(R.id.gefahren);
        erlaubt = (RelativeLayout) rootView.findViewById(R.id.erlaubt);

        gefahren_txt = (TextView) rootView.findViewById(R.id.gefahren_txt);
        erlaubt_txt = (TextView) rootView.findViewById(R.id.erlaubt_txt);

        berechnen = (TextView) rootView.findViewById(R.id.berechnen);

        ortschaft = (Switch) rootView.findViewById(R.id.innerhalb);
        toleranz = (Switch) rootView.findViewById(R.id.toleranz);

        gefahren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(0);
            }
        });

        erlaubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(1);
            }
        });

        MaterialRippleLayout.on(berechnen)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        berechnen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                berechne();
            }
        });

        return rootView;
    }

    public NumberPicker np;
    public int fromtmp;
    /**
     * t 0 edits the driven speed and t 1 edits the limit; the title and start value are switched
     * after the default setup for t 1.
     */
    public void pick(int t) {

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

        b.setTitle("Gefahrene Geschwindigkeit");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View p = inflater.inflate(R.layout.number_picker, null);
        b.setView(p);

        np = (NumberPicker) p.findViewById(R.id.np);
        // The range 0 to 400 bounds both speeds entered through the dialog.
        np.setMaxValue(400);
        np.setMinValue(0);
        // The label text seeds the picker and has to parse as an integer; the Ok handler keeps
        // that true by writing back np.getValue().
        np.setValue(Integer.parseInt(gefahren_txt.getText().toString()));

        if(t == 1) {
            b.setTitle("Erlaubte Geschwindigkeit");
            np.setValue(Integer.parseInt(erlaubt_txt.getText().toString()));
        }

        // The Ok listener reads the fields fromtmp and np when it is clicked, so it acts on the
        // most recently opened dialog.
        fromtmp = t;

        b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // clearFocus commits a number typed into the picker's text field, so getValue
                // returns that number and not the previous one.
                np.clearFocus();

                if(fromtmp == 0)
                    gefahren_txt.setText(""+np.getValue());
                else
                    erlaubt_txt.setText(""+np.getValue());

            }
        });
        b.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        b.show();
    }

    public void berechne() {

        // The counter update and the fragment transaction run only while this fragment is attached
        // to an activity, because the transaction needs that activity's manager.
        if (getActivity() != null && isAdded() && getActivity().getSupportFragmentManager() != null) {
            // The count lives under "BERECHNUNGEN" and grows by one per calculation; a missing key
            // counts as 0 and becomes 1.
            int count = prefs.getInt("BERECHNUNGEN", 0);
            count++;
            editor.putInt("BERECHNUNGEN", count).commit();

            Berechnung b = new Berechnung();

            // The ortschaft switch is passed as ort, so checking it selects Berechnung's second
            // group of tables, and the spinner position becomes auto.
            Strafe s = b.startGeschwindigkeitBerechnung(Integer.parseInt(gefahren_txt.getText().toString()), Integer.parseInt(erlaubt_txt.getText().toString()), ortschaft.isChecked(), fahrzeug.getSelectedItemPosition(), toleranz.isChecked());
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, StrafeFragment.newInstance(s)).commit();
        }
    }

    private RelativeLayout gefahren, erlaubt;
    private TextView gefahren_txt, erlaubt_txt;
    private TextView berechnen;

    private Spinner fahrzeug;
    private Switch toleranz, ortschaft;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
}
