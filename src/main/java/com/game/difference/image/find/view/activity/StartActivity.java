/*
 * Launch screen that shows the StartFragment and then checks whether the level database file
 * exists and holds at least 75 levels. If it does not, a stale file is deleted, an overlay layout
 * is shown, and a PopulateDbTask is started with that overlay. While the overlay is visible it
 * consumes every touch, so the screen beneath cannot be used.
 */
package com.game.difference.image.find.view.activity;

import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.task.PopulateDbTask;
import com.game.difference.image.find.view.fragment.StartFragment;

import spot.the.difference.game.R;

public class StartActivity extends AppCompatActivity {
	RelativeLayout dbPopulateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme is called before super.onCreate so the theme applies to every view created from
		// that point on.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		dbPopulateLayout = findViewById(R.id.db_populate);
		dbPopulateLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning true consumes each touch on the overlay, so taps do not reach the
				// views below it.
				return true;
			}
		});

		showStartFragment();
		populateDatabase();
	}

	private void populateDatabase() {
		if (!isDatabaseReady()) {
			dbPopulateLayout.setVisibility(View.VISIBLE);
			new PopulateDbTask(this, dbPopulateLayout).execute();
		}
	}

	private boolean isDatabaseReady() {
		boolean result = false;

		try {
			result = this.getDatabasePath("level_image.db").exists();
			if (result) {
				LevelRepository levelRepository = new LevelRepository(this);
				// Fewer than 75 levels counts as an incomplete database. The repository is closed
				// before the file is deleted, and returning false makes populateDatabase rebuild
				// it. For example, a file holding 40 levels is deleted and repopulated.
				if (levelRepository.getLevelCount() < 75) {
					levelRepository.close();
					deleteDatabase("level_image.db");
					Log.e("TAG", "DB is deleted");
					result = false;
				}
			}
		} catch (SQLiteException e) {
			// An SQLite error while opening or counting is treated the same as a missing file.
			Log.d("TAG", "Database doesn't exist");
			result = false;
		}

		return result;
	}

	private void showStartFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		StartFragment startFragment = StartFragment.newInstance();

		fragmentTransaction.add(R.id.fragment_container, startFragment, startFragment.getClass().getSimpleName());
		fragmentTransaction.commit();
	}
}
