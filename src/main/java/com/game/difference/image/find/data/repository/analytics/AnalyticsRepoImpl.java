/*
 * Sends app events to two analytics back ends: sendEvent posts a category/action hit through the
 * Google Analytics tracker held by App, and logEvent records a named Firebase event with no
 * parameters. One shared instance is built lazily by getInstance.
 */
package com.game.difference.image.find.data.repository.analytics;

import android.os.Bundle;
import android.util.Log;

import com.game.difference.image.find.App;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsRepoImpl implements AnalyticsRepo {

    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Created on the first getInstance call and reused afterwards; the constructor reads App's
     * context and tracker, so App must be set up before that first call.
     */
    private static AnalyticsRepo instance;

    private AnalyticsRepoImpl() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(App.getAppContext());
        tracker = App.getInstance().getTracker();
    }

    public static AnalyticsRepo getInstance() {
        if (instance == null) {
            instance = new AnalyticsRepoImpl();
        }
        return instance;
    }

    @Override
    public void sendEvent(String action, String category) {
        Log.e("TAG_AnalyticsRepoImpl", "sendEvent to GoogleAnalytics: category = " + category + "; action = " + action);
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    @Override
    public void logEvent(String event) {
        firebaseAnalytics.logEvent(event, new Bundle());
    }
}
