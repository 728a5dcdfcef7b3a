package de.tp.bussgeldrechner2.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Screen and event tracking. No analytics service is behind it: every event is written as one line
 * to the Android log under the tag "Analytics".
 */
public class Analytics {

    private static final String TAG = "Analytics";

    private static Analytics instance;

    private Context context;

    private Analytics(Context context) {
        // The application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void analyze_Page(String page) {
        Log.i(TAG, "page: " + page);
    }

    public void analyze_send() {
        Log.i(TAG, "event: send");
    }
}
