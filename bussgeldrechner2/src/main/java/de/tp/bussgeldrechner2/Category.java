/*
 * A Serializable holder of a title, an id and a list of Verstoss entries; the list starts empty
 * and grows through putVerstoss or is replaced as a whole by setVerstoesse.
 */
package de.tp.bussgeldrechner2;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

    private String title;
    private int id;
    private ArrayList<Verstoss> verstoesse = new ArrayList<Verstoss>();

    public String getTitle() {
        // Titles shorter than two characters, including the empty one, are shown as "Weitere".
        if(title.length() < 2) return "Weitere";
        else
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Verstoss> getVerstoesse() {
        return verstoesse;
    }

    public void setVerstoesse(ArrayList<Verstoss> verstoesse) {
        this.verstoesse = verstoesse;
    }

    public void putVerstoss(Verstoss verstoss)   {
        this.verstoesse.add(verstoss);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
