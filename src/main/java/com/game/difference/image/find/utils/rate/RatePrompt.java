package com.game.difference.image.find.utils.rate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.game.difference.image.find.dialog.DialogHelper;
import com.game.difference.image.find.view.fragment.base.MenuFragment;

/**
 * The rate-the-app prompt: shown once every given number of finished levels until the player
 * chooses never; its state is kept in the default shared preferences.
 */
public class RatePrompt {

    private static final String LEVELS_COUNT = "rate_levels_count";
    private static final String NEVER = "rate_never";

    private int levelsBetweenPrompts;
    private MenuFragment fragment;
    private SharedPreferences preferences;

    public RatePrompt(int levelsBetweenPrompts, MenuFragment fragment) {
        this.levelsBetweenPrompts = levelsBetweenPrompts;
        this.fragment = fragment;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
    }

    /** Counts a finished level and shows the prompt when the count is reached. */
    public void show() {
        // Once never is chosen, the levels stop being counted as well.
        if (preferences.getBoolean(NEVER, false)) return;
        // The count includes this level. With levelsBetweenPrompts set to 3, the third call shows
        // the prompt and resets the count to 0. A value of 1 or less shows it on every call.
        int count = preferences.getInt(LEVELS_COUNT, 0) + 1;
        if (count >= levelsBetweenPrompts) {
            DialogHelper.showRateApp(fragment);
            count = 0;
        }
        preferences.edit().putInt(LEVELS_COUNT, count).apply();
    }

    public void remindLater() {
        // Restarts the count, so the prompt returns after levelsBetweenPrompts more finished
        // levels.
        preferences.edit().putInt(LEVELS_COUNT, 0).apply();
    }

    public void neverAsk() {
        preferences.edit().putBoolean(NEVER, true).apply();
    }
}
