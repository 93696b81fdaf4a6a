/*
 * Builds the level data from bundled assets: for each level number it reads a picture and its
 * mask, works out the difference points, and stores them. Levels are read in order from 1 upward,
 * and each pair is decoded on the main thread. The point search and the storage run in a separate
 * AsyncTask per level. Levels up to 50 become Level rows in LevelRepository, and later levels go
 * to PointSearch. Once a task finishes, its paths and points are added as a row in the scrolling
 * container. The two path StringBuilders are shared by every iteration and cleared after each
 * level that loads.
 */
package com.game.difference.image.find.point.search.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.point.search.engine.finder.PointSearch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import spot.the.difference.game.R;

public class FillDBActivity extends AppCompatActivity {

    /**
     * Only sizes the initial array in each task, which is then replaced by whatever
     * LevelStore.getPoints returns.
     */
    private final int pointsPerLevel = 5;
    private final String logPrefix = "***** FillDBActivity: ";
    private final String successMessage = "Fill DB successfully";
    private ScrollView scrollView;
    private LinearLayout container;
    private LevelRepository levelRepository;
    /**
     * Reused for every level and cleared at the end of each successful iteration, so readers must
     * take a String copy before the next level starts.
     */
    private StringBuilder picturePath;
    private StringBuilder maskPath;
    private PointSearch pointSearch;
    private List<Level> levels;
    private LevelStore differenceFinder;
    /**
     * Holds -1 until createLevels runs, then serves as its loop counter.
     */
    private int currentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_db);
        scrollView = findViewById(R.id.scroll_layout);
        container = findViewById(R.id.linear_layout);

        picturePath = new StringBuilder();
        maskPath = new StringBuilder();

        differenceFinder = new LevelStore();

        levelRepository = new LevelRepository(this);
        currentLevel = -1;
        levels = new ArrayList<>();
        // Gets the list built here, which is still empty when PointSearch is created.
        pointSearch = new PointSearch(this, levels);

        createLevels();
    }

    private void createLevels() {
        AssetManager assetManager = getAssets();
        InputStream pictureStream;
        String pictureAssetPath = "pictures/level_";
        String maskSuffix = "_.jpg";
        differenceFinder = new LevelStore();
        // Runs until the next level picture is missing from the assets
        for (currentLevel = 1; ; currentLevel++) {
            // For level 3 this builds "pictures/level_3.jpg", and the mask path becomes
            // "pictures/level_3_.jpg".
            picturePath.append(pictureAssetPath).append(currentLevel).append(".jpg");
            maskPath.append(pictureAssetPath).append(currentLevel).append(maskSuffix);
            try {
                pictureStream = assetManager.open(picturePath.toString());
                InputStream maskStream = assetManager.open(maskPath.toString());
                final Bitmap picture = BitmapFactory.decodeStream(pictureStream);
                final Bitmap mask = BitmapFactory.decodeStream(maskStream);
                pictureStream.close();
                maskStream.close();
                // These copies are needed because the builders are cleared below before the task
                // reaches onPostExecute, and currentLevel keeps advancing while the task runs.
                final String picturePathText = picturePath.toString();
                final String maskPathText = maskPath.toString();
                final int level = currentLevel;
                new AsyncTask<Void, Void, Void>() {

                    private Point2[] points = new Point2[pointsPerLevel];
                    // Each task has its own LevelStore, so tasks for different levels do not share
                    // image state.
                    private LevelStore finder = new LevelStore();

                    @Override
                    protected Void doInBackground(Void... voids) {
                        finder.setImages(picture, mask);
                        points = finder.getPoints();
                        // Level 50 is saved as a Level row, while level 51 and above go only to
                        // PointSearch.
                        if (level <= 50) {
                            saveLevel(points, level);
                        } else {
                            pointSearch.storePoints(points, level);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // Runs on the main thread, which is why the view is added here and not in
                        // doInBackground.
                        addLevelView(picturePathText, maskPathText, points);
                    }
                }.execute();
            } catch (IOException ex) {
                break;
            }
            picturePath.setLength(0);
            maskPath.setLength(0);
        }
    }

    /**
     * Only levels 1 to 5 start open; for example, level 6 is saved closed. Every saved level
     * starts incomplete.
     */
    private void saveLevel(Point2[] points, int level) {
        Level lev = new Level();
        if (level > 5) {
            lev.setOpen(false);
        } else {
            lev.setOpen(true);
        }
        lev.setComplete(false);
        lev.setNumber(level);
        lev.setPoints(points);
        levelRepository.insertLevel(lev);
    }

    private void addLevelView(String picturePathString, String maskPathString, Point2[] points) {
        View tempView = getLayoutInflater().inflate(R.layout.temp_text_layout, null);
        TextView textView = tempView.findViewById(R.id.text_top);
        textView.setText(picturePathString + "  |  " + maskPathString);
        textView = tempView.findViewById(R.id.text_bottom);
        // Each point goes on its own line, appended after whatever text the layout already holds.
        for (Point2 point : points) {
            textView.setText(textView.getText() + "\n" + point.toString());
        }
        container.addView(tempView);
    }
}
