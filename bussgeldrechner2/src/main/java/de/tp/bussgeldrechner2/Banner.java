package de.tp.bussgeldrechner2;

/**
 * One banner slot from the ad service, stored with Gson in SharedPreferences. The field names are
 * the stored JSON keys. inApp holds the service's "native" flag and is primitive, so a record
 * without it reads as false.
 */
public class Banner {

    private String adimpressionId;
    private String click;
    private String id;
    private String image;
    private String view;
    private boolean inApp;

    public void setAdimpressionId(String adimpressionId) {
        this.adimpressionId = adimpressionId;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setView(String view) {
        this.view = view;
    }

    public boolean getInApp() {
        return inApp;
    }

    public void setInApp(boolean inApp) {
        this.inApp = inApp;
    }
}
