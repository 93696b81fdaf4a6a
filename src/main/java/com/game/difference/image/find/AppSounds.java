package com.game.difference.image.find;

/**
 * Raw resource ids for sound effects, kept as compile-time constants that must match the generated
 * R values.
 */
public final class AppSounds {

    /**
     * Each value must equal the matching raw resource id in R, or the wrong sound (or none) is
     * played.
     */
    public final static class Sound {

        // Звуковые эффекты

        public final static int sound_open_point_game_click = 2131558403;

        public final static int sound_win_game_click = 2131558404;

        public final static int sound_wrong_game_click = 2131558405;

        public final static int sound_level_click = 2131558402;

        public final static int sound_button_click = 2131558400;

        public final static int sound_fast_click = 2131558401;

    }

}
