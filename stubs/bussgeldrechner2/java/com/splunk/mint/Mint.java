// Stand-in for the Splunk Mint crash-report SDK (not available here): only the members this
// program calls, written from its callers. The service is not rebuilt: the calls are only logged.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {

    private static final String TAG = "Mint";

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "initAndStartSession: Stand-in, es wird nichts gesendet");
    }
}
