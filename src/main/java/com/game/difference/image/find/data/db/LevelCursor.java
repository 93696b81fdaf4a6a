/*
 * Turns the row the cursor currently stands on into a Level. Flags are stored as integers, and any
 * value above zero reads as true. The five difference points come from numbered columns.
 */
package com.game.difference.image.find.data.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;

/**
 * Reads the current row of the levels table back into a Level.
 */
public class LevelCursor extends CursorWrapper {

    public LevelCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * The caller moves the cursor onto a row first; this method reads whatever row is current and
     * never moves the cursor.
     */
    public Level getLevel() {
        Level level = new Level();
        level.setNumber(getInt(getColumnIndex("level_number")));
        level.setComplete(getInt(getColumnIndex("level_complete")) > 0);
        level.setOpen(getInt(getColumnIndex("level_open")) > 0);

        Point2[] points = new Point2[5];
        // Point columns are numbered from one, so array slot 0 reads point_found_1, point_x_1 and
        // point_y_1, and slot 4 reads the _5 columns.
        for (int i = 0; i < 5; i++) {
            Point2 point = new Point2();
            point.setFound(getInt(getColumnIndex("point_found_" + (i + 1))) > 0);
            point.setX(getInt(getColumnIndex("point_x_" + (i + 1))));
            point.setY(getInt(getColumnIndex("point_y_" + (i + 1))));
            points[i] = point;
        }
        level.setPoints(points);
        return level;
    }
}
