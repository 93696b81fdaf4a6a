package com.game.difference.image.find.helper.coins;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers, in the default shared preferences, that the instruction dialog was shown.
 */
public class CoinsManager {

    private static final String INSTRUCTION_SHOWN = "instruction_shown";

    private SharedPreferences preferences;

    public CoinsManager(Context context, int levelNumber) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Says whether the instruction was already shown, and marks it shown. */
    public boolean isInstructionShown() {
        // Reading and marking happen in one call, so only the very first call returns false. Every
        // later call returns true, even after a restart.
        boolean shown = preferences.getBoolean(INSTRUCTION_SHOWN, false);
        preferences.edit().putBoolean(INSTRUCTION_SHOWN, true).apply();
        return shown;
    }
}
