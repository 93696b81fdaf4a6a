/*
 * Shows the level list. onCreate inflates the cards layout and adds a ListGameFragment to its
 * container, tagged with the fragment's simple class name. LevelAdapter uses that tag to look up
 * the fragment when a locked level is tapped.
 */
package com.game.difference.image.find.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.game.difference.image.find.view.fragment.ListGameFragment;

import spot.the.difference.game.R;

public class ListGameActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_game);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		ListGameFragment fragment = ListGameFragment.newInstance();

		fragmentTransaction.add(R.id.fragment_cards_container, fragment, fragment.getClass().getSimpleName());
		fragmentTransaction.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing the result on to super lets the framework route it to a fragment that started
		// the request.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
