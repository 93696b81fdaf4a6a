package com.game.difference.image.find.view.level;

/**
 * Receives the adapter position of a completed level just before its game screen starts.
 */
public interface LevelClickListener {
	void onLevelSelected(int position);
}
