/*
 * Holds the game state for one context: storage, the level repository, the progress tracker built
 * over that repository, and the currently selected level. selectLevel loads the level that
 * getFoundPoints later reads. unlockNextLevel opens the next level in the repository and advances
 * the progress counter in step with it.
 */
package com.game.difference.image.find.game;

import android.content.Context;

import com.game.difference.image.find.data.LevelStore;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.game.storage.Storage;
import com.game.difference.image.find.view.level.LevelProgress;

import java.util.ArrayList;
import java.util.List;

public class GameModel {

    private LevelProgress progress;
    private Storage storage;
    private LevelRepository levels;
    /**
     * Null until selectLevel runs, so getFoundPoints needs a prior selectLevel call.
     */
    private Level level;
    private Context context;

    public GameModel(Context context) {
        this.context = context;
        storage = new Storage(context);
        levels = new LevelRepository(context);
        progress = new LevelProgress(levels, context);
    }

    public Level getLevel() {
        return level;
    }

    public Level selectLevel(int levelNumber) {
        // Reads through a new LevelRepository rather than the levels field; the result replaces
        // the selected level.
        level = new LevelRepository(context).getLevel(levelNumber);
        return level;
    }

    public LevelStore getLevels() {
        return levels;
    }

    public Storage getStorage() {
        return storage;
    }

    public LevelProgress getProgress() {
        return progress;
    }

    public int unlockNextLevel() {

        // Progress counts levels from 1 while the list is zero-based: with current level 3 of 10,
        // the entry at index 2 is opened and saved, progress moves to 4, the pending-unlock flag
        // is cleared and 3 is returned.
        int currentLevel = progress.getCurrentLevel();
        int totalLevels = progress.getTotal();
        if (currentLevel <= totalLevels ) { // if it has next level to unlock

            // open the first locked level
            int endIndex = currentLevel-1;
            Level firstLockedLevel = levels.getAllLevels().get(endIndex);
            firstLockedLevel.setOpen(true);
            levels.updateLevel(firstLockedLevel);
            progress.setCurrentLevel(currentLevel+1);
            progress.setUnlockPending(false);
            return currentLevel;

        } else if (currentLevel >= totalLevels) { // all levels were complete
            return -1;

        } else {
            return -1;
        }
    }

    public List<Point2> getFoundPoints() {

        Point2[] points = level.getPoints();
        List<Point2> foundPoints = new ArrayList<>();
        for (int i=0; i< points.length; i++) {
            if (points[i].isFound()) {
                foundPoints.add(points[i]) ;
            }
        }
        return foundPoints;
    }
}
