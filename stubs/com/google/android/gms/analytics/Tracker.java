/*
 * Stand-in for Google Analytics' tracker: each hit is written to the log; no server is reached.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private boolean advertisingIdCollection;

    /**
     * GA attaches advertising IDs; this logs.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Log.i("GoogleAnalytics", "hit " + params + ", advertising id " + advertisingIdCollection);
    }
}
