package com.game.difference.image.find.view.level;

/**
 * Receives the adapter position of an open level just before its game screen starts.
 */
public interface LevelClickListener {
	void onLevelSelected(int position);
}
