/*
 * Data access for the levels table. Rows are read through LevelCursor into Level objects, and
 * Level objects are written back as ContentValues. The constructor opens one writable connection
 * from the shared LevelDbHelper, and queries, inserts and updates all go through it; close
 * releases the helper. Lookups and updates select rows by level_number, not by _id.
 */
package com.game.difference.image.find.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.game.difference.image.find.data.model.Level;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LevelDao {

    private static LevelDao instance;
    private Context context;
    private SQLiteDatabase database;
    private LevelDbHelper helper;

    private LevelDao(Context context) throws IOException {
        this.context = context.getApplicationContext();
        this.helper = LevelDbHelper.getInstance(this.context); //Создание помощника для создания БД
        this.database = helper.getWritableDatabase(); //Получим соединение с БД функцией getWritableDatabase
    }
    /**
     * Returns the stored instance when one is set. Otherwise it builds one and returns null if
     * opening the database throws IOException, so callers must handle a null result.
     */
    public static LevelDao getInstance(Context c){
        if(instance !=null){
            return instance;
        }
        try{
            return new LevelDao(c);
        } catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    public void close() {
        helper.close();
    }

    /**
     * Returns null when no row has that number. If several rows share the number, only the first
     * row the query yields is used. The cursor is closed in finally even when mapping a row fails.
     */
    public Level findLevel(int levelNumber) {
        LevelCursor cursor = queryLevels("level_number = ?", new String[] {
                String.valueOf(levelNumber)
        });

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getLevel();
        } finally {
            cursor.close();
        }
    }

    //Чтение всей таблицы
    public List<Level> getAllLevels() {
        List<Level> levels = new ArrayList<Level>();
        LevelCursor cursor = queryLevels(null, null);
        try {
            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                levels.add(cursor.getLevel());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return levels;
    }

    //Вставка записи в таблицу
    public void insertLevel(Level level){
        ContentValues values = toValues(level);
        database.insert("levels",null,values);
    }

    //Обновление записи в таблице
    public void updateLevel(Level level){
        int levelNumber =  level.getNumber();
        ContentValues values = toValues(level);
        // Matches rows by level_number, so every row with that number is overwritten. If no row
        // matches, nothing is written and no row is created.
        database.update("levels",values,"level_number = ?", new String[]{levelNumber +""});
    }

    //Запрос к таблице уровней
    private LevelCursor queryLevels(String whereClause,String[] whereArgs){
        Cursor cursor = database.query("levels",null,whereClause,whereArgs,null,null,null);
        return new LevelCursor(cursor);
    }

    public int countLevels() {
        // Yields the highest level_number, which equals the row count only while the numbers run
        // from 1 without gaps; for example, levels 1 to 40 give 40.
        String sql = "SELECT MAX(level_number) FROM levels";
        SQLiteStatement statement = database.compileStatement(sql);
        long count = statement.simpleQueryForLong();
        statement.close();
        return (int) count;
    }

    //Заполнение записи данными
    private static ContentValues toValues(Level level){
        ContentValues values = new ContentValues();
        //Записываем данные в таблицу
        values.put("level_number", level.getNumber());
        values.put("level_complete", (level.isComplete()) ? 1 : 0);
        values.put("level_open", (level.isOpen()) ? 1 : 0);

        // Needs at least five points per level, because a shorter array throws
        // ArrayIndexOutOfBoundsException. Point i is written to the columns with suffix i+1, so
        // points[0] goes to point_found_1, point_x_1 and point_y_1.
        for (int i = 0; i < 5; i++) {
            values.put("point_found_" + (i + 1), (level.getPoints()[i].isFound()) ? 1 : 0);
            values.put("point_x_" + (i + 1), level.getPoints()[i].getX());
            values.put("point_y_" + (i + 1), level.getPoints()[i].getY());
        }

        return values;
    }
}
