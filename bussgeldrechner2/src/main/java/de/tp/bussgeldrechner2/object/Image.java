package de.tp.bussgeldrechner2.object;

/**
 * One page of the photo pager in ActivityFormFour: a picked photo's file path, or, with init true,
 * the placeholder page that adds a photo.
 */
public class Image {

    private String path;
    private boolean init;

    public Image(String path, boolean init) {
        this.path = path;
        this.init = init;
    }

    public String getPath() {
        return path;
    }

    public boolean getInit() {
        return init;
    }
}
