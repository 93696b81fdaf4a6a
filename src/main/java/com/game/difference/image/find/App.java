/*
 * Application subclass that, when the process starts, activates AppMetrica with automatic activity
 * tracking, creates the sound and ad managers, and keeps the application context and itself in
 * static fields so other classes can reach them through static getters. The game model is built
 * lazily on the first getGameModel call, and the analytics tracker on the first getTracker call.
 * The static getters for the context, the instance and the managers return null until onCreate has
 * run.
 */
package com.game.difference.image.find;

import android.app.Application;
import android.content.Context;

import com.game.difference.image.find.game.GameModel;
import com.game.difference.image.find.utils.ads.AdManager;
import com.game.difference.image.find.sound.SoundManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.yandex.metrica.YandexMetrica;

import spot.the.difference.game.R;

public class App extends Application {

    private String metricaApiKey = "YOUR_APPMETRICA_API_KEY";

    // Реализация SoundManager и GameModel как Singleton

    private static Context appContext; // Статичный Контекст для доступа из любого класса проекта
    private static App instance;
    private static GameModel gameModel;
    private static SoundManager soundManager;
    private static AdManager adManager;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();


        YandexMetrica.activate(getApplicationContext(), metricaApiKey);
        YandexMetrica.enableActivityAutoTracking(this);

        soundManager = SoundManager.getInstance(this);
        adManager = AdManager.getInstance(this);

        appContext = getApplicationContext();
        instance = this;
    }

    public static Context getAppContext() {
        return appContext;

    }

    public static App getInstance() {
        return instance;
    }


    /**
     * Builds the single GameModel from whichever context the first caller passes. Later calls
     * ignore their argument and return that same object.
     */
    public static GameModel getGameModel(Context context){

        if (gameModel == null){
            gameModel = new GameModel(context);
        }
        return gameModel;
    }

    public static AdManager getAdManager(){

        return adManager;

    }

    public static SoundManager getSoundManager() {

        return soundManager;

    }

    /**
     * Synchronized so that concurrent first calls build only one tracker. The tracker is
     * configured from the global_tracker XML resource through appContext, so onCreate must have
     * run before this is called.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);
            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.enableAdvertisingIdCollection(true);
        }

        return tracker;
    }

}
