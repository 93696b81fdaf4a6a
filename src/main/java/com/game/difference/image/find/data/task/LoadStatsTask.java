/*
 * Background task that reads all levels and computes three values: how many are complete, whether
 * all are complete, and the lowest-numbered level that is neither complete nor open. The database
 * work runs in doInBackground. The three results are written to the game model's progress object
 * in onPostExecute, on the UI thread.
 */
package com.game.difference.image.find.data.task;

import android.content.Context;
import android.os.AsyncTask;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.LevelStore;
import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;

import java.util.List;

public class LoadStatsTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private LevelStore levelStore;
    private int completedCount; // Количество пройденных уровней
    private boolean allComplete; // Все уровни пройдены?
    private int firstLockedLevel;

    public LoadStatsTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        levelStore = new LevelRepository(context);
        List<Level> levels = levelStore.getAllLevels(); // Все уровни
        completedCount = 0;
        // Defaults to the level count plus one, which stays the result (none) when no locked
        // incomplete level exists.
        firstLockedLevel = levels.size() + 1;

        // Проверка уровней
        for (Level level: levels) {
            // For example, levels 1 to 10 where 1 to 3 are complete, 4 and 5 are open and 6 to 10
            // are locked give a count of 3 and a first locked level of 6.
            if (level.isComplete()) {
                completedCount++;
            } else {
                boolean open = level.isOpen(); // Уровень открыт?
                if (!open && firstLockedLevel > level.getNumber()) {
                    firstLockedLevel = level.getNumber();
                }
            }
        }

        // Все уровни пройдены?
        if (completedCount == levels.size()) {
            // An empty list also counts as all complete, since 0 equals the size.
            allComplete = true;
        } else {
            allComplete = false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        App.getGameModel(context).getProgress().setComplete(allComplete);
        App.getGameModel(context).getProgress().setCount(completedCount);
        App.getGameModel(context).getProgress().setCurrentLevel(firstLockedLevel);
    }

}
