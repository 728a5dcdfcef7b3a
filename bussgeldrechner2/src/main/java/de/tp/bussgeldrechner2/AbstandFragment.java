/*
 * Calculates the penalty for following too closely, from a speed in km/h and a gap in metres. Both
 * inputs live only as integer text in two text views. Tapping either row opens a number-picker
 * dialog, and its OK button writes the chosen value back and calls berechne. berechne re-parses
 * both texts and divides gap by speed. It picks fine, points and driving ban by speed band and
 * that ratio, then shows them with a matching smiley. Views must be bound in onCreateView before
 * berechne or pick runs, because both read them.
 */
package de.tp.bussgeldrechner2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tp.bussgeldrechner2.analytics.Analytics;

public class AbstandFragment extends Fragment {

    private RelativeLayout abstand;
    private RelativeLayout geschwindigkeit;
    private TextView abstand_txt;
    private TextView geschwindigkeit_txt;
    private ImageView smiley;
    private TextView folgen;
    /**
     * Holds the picker of the most recently opened dialog; the OK listener reads it from this
     * field, not from a local.
     */
    public NumberPicker np;
    /**
     * Which value the open dialog edits, copied from pick's argument: 0 means speed, any other
     * value means the gap.
     */
    public int fromtmp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.abstand, container, false);

        Main.actionbar_title.setText("Abstandsrechner");

        abstand = (RelativeLayout)v.findViewById(R.id.abstand);
        geschwindigkeit = (RelativeLayout)v.findViewById(R.id.gewschwindigkeit);
        abstand_txt = (TextView)v.findViewById(R.id.abstand_txt);
        geschwindigkeit_txt = (TextView)v.findViewById(R.id.geschwindigkeit_txt);
        smiley = (ImageView)v.findViewById(R.id.smiley);
        folgen = (TextView)v.findViewById(R.id.text);

        abstand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(1);
            }
        });

        geschwindigkeit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(0);
            }
        });

        // Runs once on creation so the result area matches the initial input texts before any
        // dialog is used.
        berechne();

        return v;
    }

    /**
     * Callers pass 0 to edit the speed and 1 to edit the gap.
     */
    public void pick(final int tmp){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Gefahrene Geschwindigkeit");
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.number_picker, null);
        builder.setView(convertView);

        np = (NumberPicker)convertView.findViewById(R.id.np);
        final TextView t = (TextView)convertView.findViewById(R.id.einheit);

        t.setText("km/h");
        np.setMaxValue(300);
        np.setMinValue(0);
        // The speed setup is the default; for the gap, the block below overrides title, range,
        // start value and unit, raising the maximum to 1000 before setting the value.
        np.setValue(Integer.parseInt(geschwindigkeit_txt.getText().toString()));

        if(tmp==1){
            builder.setTitle("Abstand");
            np.setMaxValue(1000);
            np.setValue(Integer.parseInt(abstand_txt.getText().toString()));
            t.setText("Meter");
        }

        fromtmp = tmp;

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Clearing focus commits any number typed into the picker's edit field before
                // getValue reads it.
                np.clearFocus();
                if(fromtmp==0){
                    geschwindigkeit_txt.setText(np.getValue() + "");
                }else{
                    abstand_txt.setText(np.getValue() + "");
                }
                berechne();
            }
        });

        builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    public void berechne(){

        // Both texts must hold plain integers, otherwise parseInt or parseDouble throws
        // NumberFormatException.
        int km = Integer.parseInt(geschwindigkeit_txt.getText().toString());
        // At speed 0 this gives Infinity or NaN. Neither passes any "< 0.5" test, so the result is
        // zero across the board.
        // Verhältnis Abstand (Meter) zu Geschwindigkeit (km/h)
        double versatz = Double.parseDouble(abstand_txt.getText().toString())/Double.parseDouble(geschwindigkeit_txt.getText().toString());

        int bussgeld = 0;
        int punkte = 0;
        int fahrverbot = 0;

        // Every band requires a ratio below 0.5; at 0.5 or more all three results stay 0. Example:
        // 50 km/h with 20 m gives 0.4, so a flat 25 € and no points.
        if(km<=80 && versatz<0.5){
            bussgeld = 25;
            punkte = 0;
        }else if(km>80 && km<=100 && versatz<0.5){
            if(versatz>0.4){
                bussgeld = 75;
                punkte = 1;
            }else if(versatz>0.3){
                bussgeld = 100;
                punkte = 1;
            }else if(versatz>0.2){
                bussgeld = 160;
                punkte = 1;
            }else if(versatz>0.1){
                bussgeld = 240;
                punkte = 1;
            }else if(versatz>=0){
                bussgeld = 320;
                punkte = 1;
            }else {
                bussgeld = 0;
                punkte = 0;
            }
        }else if(km>100 && km<=130 && versatz<0.5){
            // Example: 120 km/h and 30 m give 0.25, so the above-0.2 case applies: 160 €, two
            // points and fahrverbot 1.
            if(versatz>0.4){
                bussgeld = 75;
                punkte = 1;
            }else if(versatz>0.3){
                bussgeld = 100;
                punkte = 1;
            }else if(versatz>0.2){
                bussgeld = 160;
                punkte = 2;
                fahrverbot = 1;
            }else if(versatz>0.1){
                bussgeld = 240;
                punkte = 2;
                fahrverbot = 2;
            }else if(versatz>=0){
                bussgeld = 320;
                punkte = 2;
                fahrverbot = 3;
            }else {
                bussgeld = 0;
                punkte = 0;
            }
        }else if(km>130 && versatz<0.5){
            if(versatz>0.4){
                bussgeld = 100;
                punkte = 1;
            }else if(versatz>=0.3){
                bussgeld = 180;
                punkte = 1;
            }else if(versatz>=0.2){
                bussgeld = 240;
                punkte = 2;
                fahrverbot = 1;
            }else if(versatz>=0.1){
                bussgeld  = 320;
                punkte = 2;
                fahrverbot = 2;
            }else if(versatz>=0){
                bussgeld = 400;
                punkte = 2;
                fahrverbot = 3;
            }else {
                bussgeld = 0;
                punkte = 0;
            }
        }

        folgen.setText("Folgen\n\nGeld: "+bussgeld+" €\nPunkte: "+punkte+"\nFahrverbot: "+fahrverbot);

        // The first smiley is set first so an image from an earlier result is always replaced.
        // Points plus ban of exactly 1 then picks the second smiley, and anything above 1 picks
        // the third; for example, 2 points and ban 1 give 3.
        smiley.setImageResource(R.drawable.flatsmiley_eins);
        if(fahrverbot+punkte==1){
            smiley.setImageResource(R.drawable.flatsmiley_zwei);
        }
        if(fahrverbot+punkte>1){
            smiley.setImageResource(R.drawable.flatsmiley_drei);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page view on every resume, not only on creation, so returning to this screen
        // counts again.
        Analytics.getInstance(getActivity()).analyze_Page("AbstandScreen");
    }
}
