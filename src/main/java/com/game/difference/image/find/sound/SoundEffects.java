/*
 * Loads five short sounds into one SoundPool when constructed and plays them by string key. Only
 * the stream started last can be stopped.
 */
package com.game.difference.image.find.sound;

import android.content.Context;
import android.media.SoundPool;

import com.game.difference.image.find.AppSounds;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game's short sound effects, each named by the key that SoundManager passes.
 */
public class SoundEffects {

    private SoundPool soundPool;
    private Map<String, Integer> sounds = new HashMap<>();
    /**
     * Each successful play overwrites this, so stop() reaches only the latest effect; earlier
     * streams play on.
     */
    private int streamId;

    public SoundEffects(Context context) {
        // At most two effects sound at once; SoundPool stops an older stream to make room for a
        // third.
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        // load works in the background, so a play called right after construction may stay silent
        // until loading has finished.
        sounds.put("button", soundPool.load(context, AppSounds.Sound.sound_button_click, 1));
        sounds.put("fast", soundPool.load(context, AppSounds.Sound.sound_fast_click, 1));
        sounds.put("open", soundPool.load(context, AppSounds.Sound.sound_open_point_game_click, 1));
        sounds.put("win", soundPool.load(context, AppSounds.Sound.sound_win_game_click, 1));
        sounds.put("level", soundPool.load(context, AppSounds.Sound.sound_level_click, 1));
    }

    public void play(String key) {
        Integer soundId = sounds.get(key);
        // An unknown key is ignored and leaves streamId unchanged.
        if (soundId != null) streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void stop() {
        soundPool.stop(streamId);
    }
}
