/*
 * Tracks progress through the level set. The level total is read from the LevelStore on
 * construction and on each refresh, which also starts a LoadStatsTask. The completed count is
 * raised by onLevelCompleted or set directly by callers. Completion becomes true when that count
 * reaches the total, and every change to it is written to the default shared preferences.
 */
package com.game.difference.image.find.view.level;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.game.difference.image.find.data.LevelStore;
import com.game.difference.image.find.data.task.LoadStatsTask;

/**
 * Only the completion flag is persisted; count, current level and the pending unlock live in memory
 * and reset with each instance.
 */
public class LevelProgress {
	private static final String GAME_COMPLETE = "game_complete";

	private Context context;
	private SharedPreferences preferences;
	private int count;
	private int total;
	private int currentLevel;
	private boolean complete;
	private boolean unlockPending;
	private LevelStore levelRepository;

	public LevelProgress(LevelStore levelRepository, Context context) {
		this.levelRepository = levelRepository;
		this.unlockPending = false;
		this.context = context;

		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

		// loadProgress first restores the stored completion flag, then refresh fills in the total
		// and starts the stats task.
		loadProgress();
		refresh();
	}

	public void refresh() {
		total = levelRepository.getAllLevels().size();
		new LoadStatsTask(context).execute();
	}

	public boolean onLevelCompleted() {
		count++;
		// Only an exact match counts. With a total of 75, the 75th completion sets complete to
		// true, and any other count sets it to false.
		if (count == total) {
			complete = true;
		} else {
			complete = false;
		}

		saveProgress();
		return complete;
	}

	/**
	 * setCount neither re-evaluates nor saves the completion flag; only onLevelCompleted and
	 * setComplete do.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
		saveProgress();
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public int getTotal() {
		return total;
	}

	public boolean isUnlockPending() {
		return unlockPending;
	}

	public void setUnlockPending(boolean unlockPending) {
		this.unlockPending = unlockPending;
	}

	private void loadProgress () {
		complete = preferences.getBoolean(GAME_COMPLETE, false);
	}

	private void saveProgress () {
		Editor editor = preferences.edit();
		// apply writes asynchronously, so this call returns before the value reaches storage.
		editor.putBoolean(GAME_COMPLETE, complete).apply();
	}
}
