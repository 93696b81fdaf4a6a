/*
 * Stand-in for the AppMetrica client, which can't run here (its served client refuses the
 * placeholder key and its server can't be reached): each event is written to the log.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {

    private static final String TAG = "AppMetrica";

    /**
     * Both arguments ignored; AppMetrica activates with the key.
     */
    public static void activate(Context context, String apiKey) {
        Log.i(TAG, "activate");
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity auto tracking on");
    }

    public static void reportEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public static void onResumeActivity(Activity activity) {
        Log.i(TAG, "resume " + activity);
    }

    public static void onPauseActivity(Activity activity) {
        Log.i(TAG, "pause " + activity);
    }
}
