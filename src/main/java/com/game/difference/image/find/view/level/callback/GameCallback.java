package com.game.difference.image.find.view.level.callback;

/**
 * What a running level tells its screen.
 */
public interface GameCallback {

    /** The level's last difference was found. */
    void onAllPointsFound();

    /** The player tapped wrong too fast. */
    void onFastClick();
}
