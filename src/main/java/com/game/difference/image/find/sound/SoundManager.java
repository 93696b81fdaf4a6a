/*
 * Keeps one process-wide sound switch that is saved under the "setting_sound" preference, which
 * defaults to on. It turns named play calls into SoundEffects calls only while the switch is on.
 * It also keeps a sound icon in step with the switch. The Context from the first getInstance call
 * is the one kept for the rest of the process.
 */
package com.game.difference.image.find.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import spot.the.difference.game.R;

public class SoundManager {

    private static SoundManager instance;
    private boolean soundOn;
    private Context context;
    private SharedPreferences preferences;
    private SoundEffects effects;

    private SoundManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.effects = new SoundEffects(this.context);
        loadSetting();
    }

    /**
     * Later calls return the existing instance and ignore the Context they pass.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /**
     * The view must be an ImageView, or the cast in this call throws ClassCastException.
     */
    public void refreshIcon(View view) {
        updateIcon((ImageView) view);
    }

    /**
     * Switching off also stops any effect that is playing; switching on plays nothing. The new
     * value is saved before the icon changes.
     */
    public void toggleSound(View view) {
        if (soundOn) {
            soundOn = false;
            stopEffects();
        } else {
            soundOn = true;
        }
        saveSetting();
        updateIcon((ImageView) view);
    }

    private void updateIcon(ImageView imageView) {
        if (soundOn) {
            imageView.setImageResource(R.drawable.ic_sounds_on);
            Log.d("TAG", "************************* Sound ON");
        } else {
            imageView.setImageResource(R.drawable.ic_sounds_off);
            Log.d("TAG", "************************* Sound OFF");
        }
    }

    /**
     * While sound is off this does nothing, and the same holds for each play method below.
     */
    public void playButton() {
        if (soundOn) playEffect("button");
    }

    public void playFast() {
        if (soundOn) playEffect("fast");
    }

    public void playOpen() {
        if (soundOn) playEffect("open");
    }

    public void playWin() {
        if (soundOn) playEffect("win");
    }

    public void playLevel() {
        if (soundOn) playEffect("level");
    }

    private void playEffect(String soundKey) {
        this.effects.play(soundKey);
    }

    public void stopEffects() {
        this.effects.stop();
    }

    private void loadSetting() {
        // A first launch with no saved value starts with sound on.
        this.soundOn = this.preferences.getBoolean("setting_sound", true);
    }

    private void saveSetting() {
        // apply() writes the preference in the background and does not report failure.
        this.preferences.edit().putBoolean("setting_sound", this.soundOn).apply();
    }
}
