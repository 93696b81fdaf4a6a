/*
 * Background task that fills the level database from the XML resource and shows progress in a
 * given panel. The constructor finds the progress bar and title inside that view and sets the
 * title text, so it has to run on the UI thread. doInBackground reads the levels with
 * LevelXmlReader and inserts them one at a time, publishing each index. onPostExecute hides the
 * panel and tells the game progress to refresh from the new data.
 */
package com.game.difference.image.find.data.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.LevelStore;
import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;

import java.util.List;

import spot.the.difference.game.R;

public class PopulateDbTask extends AsyncTask<Void, Integer, Void> {

    private Context context;
    private LevelStore levelStore;
    private View view;
    private ProgressBar progressBar;
    private TextView titleText;

    public PopulateDbTask(Context context, View view) {
        this.context = context;
        this.view = view;

        progressBar = this.view.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        titleText = this.view.findViewById(R.id.text_progress_bar);
        titleText.setText(R.string.dialog_populate_db);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        levelStore = new LevelRepository(context);

        Log.d(PopulateDbTask.class.getSimpleName(), "************************* Create DB");
        Log.d(PopulateDbTask.class.getSimpleName(), "************************* Populate process...");

        // Чтение уровней с XML
        List<Level> levels = new LevelXmlReader(context).readLevels();
        // The bar's maximum is the level count, but the published values are zero-based indexes,
        // so with 40 levels the last update shows 39 of 40.
        progressBar.setMax(levels.size());
        // Вставка уровней в БД
        insertLevels(levels);

        Log.d(PopulateDbTask.class.getSimpleName(), "************************* Populate success!");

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
        // Runs only after doInBackground has returned, so the panel disappears once every insert
        // has finished.
        view.setVisibility(View.GONE);
        App.getGameModel(context).getProgress().refresh();
    }

    private void insertLevels(List<Level> levels) {
        // An empty list inserts nothing and publishes no progress.
        if (levels == null) {
            Log.d(PopulateDbTask.class.getSimpleName(), "*************************  Populate fail! ListLevels == null!");
            return;
        }

        // Вставка уровней
        for (int i = 0; i < levels.size(); i++) {
            levelStore.insertLevel(levels.get(i));
            publishProgress(i);
        }
    }

}
