/*
 * Stand-in for Google Analytics, which can't be had here: its trackers write each event to the
 * log and reach no server.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /**
     * configResId is not read here; the library configures the tracker from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
