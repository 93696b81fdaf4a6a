/*
 * Sizes a level card and its parts to fit a grid column. The constructor reads the column count
 * and screen width once from the activity. sizeCard takes the screen width, subtracts the host
 * margin on both sides, divides by the columns and removes the card margin on both sides to get
 * the card width. Every other dimension is then derived from that width.
 */
package com.game.difference.image.find.view.level.layout;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import spot.the.difference.game.R;

public class CardLayoutSizer {
	private Activity activity;
	private int columns;
	private int screenWidth;

	public CardLayoutSizer(Activity activity) {
		this.activity = activity;
		this.columns = LevelLayoutUtils.getColumnCount(activity);
		this.screenWidth = LevelLayoutUtils.getScreenWidth(activity);
	}

	public void sizeCard(CardView cardView) {
		int hostMargin = (int)activity.getResources().getDimension(R.dimen.margin_recycler_view_host);
		int cardMargin = (int)activity.getResources().getDimension(R.dimen.margin_card);
		// Example: a 1080 px screen, a 16 px host margin, 3 columns and an 8 px card margin give
		// (1080 - 32) / 3 - 16 = 349 - 16 = 333 px.
		int cardWidth = ((screenWidth) - (hostMargin*2)) / columns - cardMargin*2;

		RelativeLayout hostLayout = cardView.findViewById(R.id.level_number_host);
		ImageView image = cardView.findViewById(R.id.image);

		LinearLayout starLayout = cardView.findViewById(R.id.star_layout);

		hostLayout.getLayoutParams().width = cardWidth;

		// With a 333 px card, margin is 33 and margin2 is 83. The image is then a 300 px square,
		// and the card is 300 + 83 + 83 = 466 px tall, giving one margin2 height each to the
		// number host and the star row.
		int margin = cardWidth / 10;
		int margin2 = cardWidth / 4;

		hostLayout.getLayoutParams().height = margin2;
		image.getLayoutParams().width = cardWidth - margin;
		image.getLayoutParams().height = cardWidth - margin;
		starLayout.getLayoutParams().width = cardWidth;
		starLayout.getLayoutParams().height = margin2;

		cardView.getLayoutParams().width = cardWidth;
		cardView.getLayoutParams().height = cardWidth - margin + margin2 + margin2;
	}
}
