/*
 * Holds one traffic offence as read from JSON, with every field kept as text, and derives a
 * severity smiley from the ban and points texts.
 */
package de.tp.bussgeldrechner2;

import java.io.Serializable;

public class Verstoss implements Serializable {

    private String title;
    private String tbnr;
    private String fahrverbot;
    private String punkte;
    private String geld;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTbnr() {
        return tbnr;
    }

    public void setTbnr(String tbnr) {
        this.tbnr = tbnr;
    }

    public String getFahrverbot() {
        return fahrverbot;
    }

    public String getPunkte() { return punkte; }

    public void setPunkte(String punkte) {
        this.punkte = punkte;
    }

    /**
     * Appends the currency sign on read, so a stored "30" returns "30 €"; the stored value itself
     * carries no unit.
     */
    public String getGeld() {
        return geld + " €";
    }

    public void setGeld(String geld) {
        this.geld = geld;
    }

    /**
     * A fahrverbot other than "nein", compared ignoring case, picks drei. Otherwise, punkte above
     * zero picks zwei, and punkte that does not parse as an integer falls through to eins.
     * Example: fahrverbot "Nein" and punkte "1" give zwei.
     */
    public int getSmiley() {
        if (!fahrverbot.equalsIgnoreCase("nein")) {
            return R.drawable.flatsmiley_drei;
        }
        try {
            if (Integer.parseInt(punkte) > 0) {
                return R.drawable.flatsmiley_zwei;
            }
        } catch (Exception e) {
        }
        return R.drawable.flatsmiley_eins;
    }

    public void setFahrverbot(String fahrverbot) {
        this.fahrverbot = fahrverbot;
    }
}
