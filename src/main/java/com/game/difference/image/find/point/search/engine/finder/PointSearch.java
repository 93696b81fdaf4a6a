package com.game.difference.image.find.point.search.engine.finder;

import android.content.Context;

import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;

import java.util.List;

/**
 * Stores a level's found differences: the stored record is updated where one with that number
 * exists, else a locked, not completed level is inserted; either way it joins the given list.
 */
public class PointSearch {

    private Context context;
    private List<Level> levels;

    public PointSearch(Context context, List<Level> levels) {
        this.context = context;
        this.levels = levels;
    }

    /**
     * level is the level number. The level joins levels whether it was updated or inserted, so
     * calling twice with one number lists it twice.
     */
    public void storePoints(Point2[] points, int level) {
        LevelRepository repository = new LevelRepository(context);
        Level stored = repository.getLevel(level);
        if (stored != null) {
            // Only the points are replaced; the stored open and complete flags stay as they were.
            stored.setPoints(points);
            repository.updateLevel(stored);
        } else {
            stored = new Level();
            stored.setNumber(level);
            stored.setOpen(false);
            stored.setComplete(false);
            stored.setPoints(points);
            repository.insertLevel(stored);
        }
        levels.add(stored);
    }
}
