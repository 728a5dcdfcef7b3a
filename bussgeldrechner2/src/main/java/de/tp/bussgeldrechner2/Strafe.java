/*
 * Holds the result of a speeding-fine calculation: the fine in euros, the points, the driving-ban
 * months, two ready-made display texts and a smiley drawable chosen by severity. The constructor
 * builds all of them once. The setters change single fields only, so after a setter the texts and
 * the smiley still show the constructor's values. StrafeFragment passes instances through its
 * argument Bundle, which requires Serializable.
 */
package de.tp.bussgeldrechner2;

import java.io.Serializable;

public class Strafe implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text1;
    private String text2;

    private int bussgeld;
    private int punkte;
    private int fahrverbot;
    private int smiley;

    /**
     * Only bussgeld, punkte and fahrverbot are stored. erlaubt, innerorts, ueberschreitung and
     * mitToleranz only shape text1, and fahrzeug is never read.
     */
    public Strafe(int bussgeld, int punkte, int fahrverbot, int ueberschreitung, int erlaubt, Boolean innerorts, int fahrzeug, Boolean mitToleranz) {
        this.bussgeld = bussgeld;
        this.punkte = punkte;
        this.fahrverbot = fahrverbot;

        // innerorts and mitToleranz are unboxed here, so null throws NullPointerException.
        // Example: erlaubt 50, innerorts true, ueberschreitung 21, mitToleranz true gives "... von
        // 50 km/h innerhalb geschlossener Ortschaften um 21 km/h (abzüglich Toleranz)".
        text1 = "Tatvorwurf" + "\n\n"
                + "Sie überschreiten die zulässige Höchstgeschwindigkeit von " + erlaubt + " km/h "
                + (innerorts ? "innerhalb geschlossener Ortschaften" : "außerhalb geschlossener Ortschaften")
                + " um " + ueberschreitung + " km/h "
                + (mitToleranz ? "(abzüglich Toleranz)" : "");

        text2 = "Folgen" + "\n\n"
                + "Bussgeld: " + bussgeld + " €" + "\n"
                + "Punkte: " + punkte + "\n"
                + "Fahrverbot: " + fahrverbot + " Monate";

        // Severity comes from punkte + fahrverbot: a sum of 0 keeps flatsmiley_eins, 1 gives
        // flatsmiley_zwei, and 2 or more gives flatsmiley_drei. Example: 1 point and 1 month sum
        // to 2, both checks pass, and drei wins because it is assigned last.
        smiley = R.drawable.flatsmiley_eins;

        if (punkte + fahrverbot > 0) {
            smiley = R.drawable.flatsmiley_zwei;
        }

        if (punkte + fahrverbot > 1) {
            smiley = R.drawable.flatsmiley_drei;
        }
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public int getBussgeld() {
        return bussgeld;
    }

    public void setBussgeld(int bussgeld) {
        this.bussgeld = bussgeld;
    }

    public int getPunkte() {
        return punkte;
    }

    public void setPunkte(int punkte) {
        this.punkte = punkte;
    }

    public int getFahrverbot() {
        return fahrverbot;
    }

    public void setFahrverbot(int fahrverbot) {
        this.fahrverbot = fahrverbot;
    }

    public int getSmiley() {
        return smiley;
    }

    public void setSmiley(int smiley) {
        this.smiley = smiley;
    }

}
