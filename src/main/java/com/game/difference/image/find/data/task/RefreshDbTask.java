/*
 * Background task that resets every stored level to open, not complete and with no differences
 * found, shows progress in a given panel, and then returns to the start screen. The constructor
 * finds the progress bar and title in the panel, so it has to run on the UI thread. doInBackground
 * loads all levels, records in the game progress that no level is locked, and rewrites each level
 * in the database. onPostExecute hides the panel and starts StartActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing StartActivity in the
 * task.
 */
package com.game.difference.image.find.data.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.LevelStore;
import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.view.activity.StartActivity;

import java.util.List;

import spot.the.difference.game.R;

public class RefreshDbTask extends AsyncTask<Void, Integer, Void> {

    private Context context;
    private LevelStore levelStore;
    private View view;
    private ProgressBar progressBar;
    private TextView titleText;

    public RefreshDbTask(Context context, View view) {
        this.context = context;
        this.view = view;

        progressBar = this.view.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        titleText = this.view.findViewById(R.id.text_progress_bar);
        titleText.setText(R.string.dialog_refresh_levels_db);


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        levelStore = new LevelRepository(context);
        Log.d(RefreshDbTask.class.getSimpleName(), "************************* Refresh process...");

        // Обнуление уровней
        List<Level> levels = levelStore.getAllLevels();
        progressBar.setMax(levels.size());
        // All levels are about to be opened, so the first locked level is set to the count plus
        // one, meaning none.
        App.getGameModel(context).getProgress().setCurrentLevel(levels.size() + 1);
        resetLevels(levels);

        Log.d(RefreshDbTask.class.getSimpleName(), "************************* Refresh success!");

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (progressBar != null) progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        view.setVisibility(View.GONE);
        context.startActivity(new Intent(context, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void resetLevels(List<Level> levels) {
        // An empty list skips the loop, but StartActivity is still launched afterwards.
        if (levels == null) {
            Log.d(RefreshDbTask.class.getSimpleName(), "*************************  Refresh fail! ListLevels == null!");
            return;
        }

        // Сброс уровней
        int size = levels.size();
        // Each level is written back on its own by level_number after its flags and points change.
        // With 40 levels this means 40 updates and progress values 0 to 39.
        for (int i = 0; i < size; i++) {
            Level level = levels.get(i);
            level.setOpen(true); // Открыть
            level.setComplete(false); // Не пройден
            Point2[] points = level.getPoints(); // Получаем точки уровня
            // Point coordinates are kept; only the found flag is cleared.
            for (Point2 point: points) {
                point.setFound(false); // Не найдена
            }
            levelStore.updateLevel(level); // Обновить уровень в БД
            publishProgress(i);
        }
    }

}
