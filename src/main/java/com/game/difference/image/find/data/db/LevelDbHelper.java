/*
 * Shared SQLiteOpenHelper for the level_image.db database at schema version 1. It is held as a
 * lazily built singleton created from the application context, so it does not keep an activity
 * alive.
 */
package com.game.difference.image.find.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LevelDbHelper extends SQLiteOpenHelper {

    private static LevelDbHelper instance;

    public static LevelDbHelper getInstance(Context c){
        if (instance == null){
            instance = new LevelDbHelper(c.getApplicationContext());
        }
        return instance;
    }
    private LevelDbHelper(Context c) {
        super(c, "level_image.db", null, 1);
    }
    /**
     * Runs only when the database file is first created. The table holds one row per level, with a
     * completion flag, an open flag and five found/x/y point triples; the flags default to 0.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Создание таблицы
        db.execSQL("create table if not exists levels( _id integer primary key autoincrement, level_number integer, level_complete integer default 0, level_open integer default 0, point_found_1 integer default 0, point_x_1 integer, point_y_1 integer, point_found_2 integer default 0, point_x_2 integer, point_y_2 integer, point_found_3 integer default 0, point_x_3 integer, point_y_3 integer, point_found_4 integer default 0, point_x_4 integer, point_y_4 integer, point_found_5 integer default 0, point_x_5 integer, point_y_5 integer)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
