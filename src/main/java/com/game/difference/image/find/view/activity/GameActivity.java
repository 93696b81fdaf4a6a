/*
 * Hosts a single level's game screen. createIntent packs a level number into an Intent, and
 * onCreate inflates the layout and then adds a GameFragment built for that number into the
 * fragment container. The position extra is read into a field alongside the level number.
 */
package com.game.difference.image.find.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.game.difference.image.find.view.fragment.GameFragment;

import spot.the.difference.game.R;

public class GameActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String EXTRA_LEVEL_NUMBER = "com.game.difference.image.find.activity.level_number";
	private static final String EXTRA_LEVEL_POSITION = "com.game.difference.image.find.activity.level_position";

	private int levelPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		showGameFragment();
	}

	private void showGameFragment() {
		// A missing level-number extra falls back to level 1, and a missing position extra falls
		// back to 0.
		int levelNumber = getIntent().getIntExtra(EXTRA_LEVEL_NUMBER, 1);
		levelPosition = getIntent().getIntExtra(EXTRA_LEVEL_POSITION, 0);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		GameFragment gameFragment = GameFragment.newInstance(levelNumber);

		// The fragment is tagged with its simple class name, the same tagging scheme the other
		// activities use for their fragments.
		fragmentTransaction.add(R.id.fragment_container, gameFragment, gameFragment.getClass().getSimpleName());
		fragmentTransaction.commit();
	}

	public static Intent createIntent(Context context, int levelNumber) {
		Intent intent = new Intent(context, GameActivity.class);
		intent.putExtra(EXTRA_LEVEL_NUMBER, levelNumber);
		return intent;
	}

	@Override
	public void onClick(View v) {

	}
}
