/*
 * Passes each call straight to the LevelDao fetched at construction. If that lookup returns null,
 * every method here throws NullPointerException.
 */
package com.game.difference.image.find.data.db;

import android.content.Context;

import com.game.difference.image.find.data.LevelStore;
import com.game.difference.image.find.data.model.Level;

import java.util.List;

public class LevelRepository implements LevelStore {

    private LevelDao dao;

    public LevelRepository(Context context) {
        dao = LevelDao.getInstance(context);
    }

    @Override
    public List<Level> getAllLevels() {
        return dao.getAllLevels();
    }

    public Level getLevel(int levelNumber) {
        return dao.findLevel(levelNumber);
    }

    @Override
    public void insertLevel(Level level) {
        dao.insertLevel(level);
    }

    @Override
    public void updateLevel(Level level) {
        dao.updateLevel(level);
    }

    /**
     * Returns the DAO's highest level number, not a row count.
     */
    public int getLevelCount() {
        return dao.countLevels();
    }

    public void close() {
        dao.close();
    }

}
