/*
 * Declares a store for levels with three operations: read every level, add one, and change one.
 */
package com.game.difference.image.find.data;

import com.game.difference.image.find.data.model.Level;

import java.util.List;

/**
 * Where the levels are kept.
 */
public interface LevelStore {

    List<Level> getAllLevels();

    void insertLevel(Level level);

    void updateLevel(Level level);
}
