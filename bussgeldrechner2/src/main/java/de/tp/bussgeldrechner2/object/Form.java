/*
 * Serializable answers of the fine-check form, filled in step by step and carried between the
 * steps as one intent extra. Every field is a String, except images, which is a list of photo file
 * paths. getImages returns the live list rather than a copy, so adding to it changes the form, and
 * setImages replaces the list with whatever it is given, null included. Each field type is
 * Serializable, so the whole form can travel as an extra.
 */
package de.tp.bussgeldrechner2.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answers of the fine-check form, passed from step to step under "FORM". images holds photo
 * file paths and starts empty, because the photo step is skipped when no letter came.
 */
public class Form implements Serializable {

    private String tatvorwurf;
    private String fahrverbot;
    private String post;
    /**
     * The field is declared as ArrayList, which is Serializable itself, so serializing the form
     * needs no conversion of the list.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private String email;
    private String anrede;
    private String name;
    private String tel;
    private String rechtschutz;

    public String getTatvorwurf() {
        return tatvorwurf;
    }

    public void setTatvorwurf(String tatvorwurf) {
        this.tatvorwurf = tatvorwurf;
    }

    public String getFahrverbot() {
        return fahrverbot;
    }

    public void setFahrverbot(String fahrverbot) {
        this.fahrverbot = fahrverbot;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAnrede() {
        return anrede;
    }

    public void setAnrede(String anrede) {
        this.anrede = anrede;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRechtschutz() {
        return rechtschutz;
    }

    public void setRechtschutz(String rechtschutz) {
        this.rechtschutz = rechtschutz;
    }
}
