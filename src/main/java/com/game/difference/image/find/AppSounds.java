/*
 * Groups the raw resource ids of the game's sound effects as constants, so callers refer to each
 * effect through one place.
 */
package com.game.difference.image.find;

import spot.the.difference.game.R;

/**
 * Raw resource ids for sound effects.
 */
public final class AppSounds {

    /**
     * Holder class; each constant mirrors the matching R.raw id.
     */
    public final static class Sound {

        // Звуковые эффекты

        public final static int sound_open_point_game_click = R.raw.sound_open_point_game_click;

        public final static int sound_win_game_click = R.raw.sound_win_game_click;

        public final static int sound_wrong_game_click = R.raw.sound_wrong_game_click;

        public final static int sound_level_click = R.raw.sound_level_click;

        public final static int sound_button_click = R.raw.sound_button_click;

        public final static int sound_fast_click = R.raw.sound_fast_click;

    }

}
