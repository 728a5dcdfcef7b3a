package de.tp.bussgeldrechner2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of the "Weitere Verstöße" catalogue, parsed from the JSON asset. It travels to
 * ActivityWeitereResult as a Serializable extra, so Category and Verstoss must stay Serializable
 * too. The category list starts empty, so putCategory works right away.
 */
public class Weitere implements Serializable {

    private String title;
    private String url;
    private String image;
    private String kat;
    private ArrayList<Category> categories = new ArrayList<Category>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKat(String kat) {
        this.kat = kat;
    }

    public ArrayList<Category> getCatList() {
        return categories;
    }

    public void putCategory(Category category) {
        this.categories.add(category);
    }
}
