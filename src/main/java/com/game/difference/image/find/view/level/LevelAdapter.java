/*
 * Binds a list of Level models to level cards in a RecyclerView. Each card is sized once when its
 * holder is created, using a CardLayoutSizer computed from the activity's screen width and column
 * count. Binding then sets the level title, loads the thumbnail from the app assets through
 * Picasso, and colours the stars from the level's difference points. A tap on an open level
 * reports its position to the LevelClickListener and starts GameActivity for that level number. A
 * tap on a locked level asks the list fragment to show the unlock dialog.
 */
package com.game.difference.image.find.view.level;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.dialog.DialogHelper;
import com.game.difference.image.find.view.activity.GameActivity;
import com.game.difference.image.find.view.activity.ListGameActivity;
import com.game.difference.image.find.view.custom.GradientTextView;
import com.game.difference.image.find.view.fragment.ListGameFragment;
import com.game.difference.image.find.view.level.layout.CardLayoutSizer;
import com.game.difference.image.find.view.level.layout.LevelLayoutUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import spot.the.difference.game.R;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
	private List<Level> levels;
	private Context context;
	private int imageSize;
	private CardLayoutSizer cardSizer;
	private LevelClickListener listener;

	public LevelAdapter(List<Level> levels, Context context, LevelClickListener listener) {
		this.levels = levels;
		this.context = context;
		// The context is cast to Activity here and in the click handler, so the adapter must be
		// built with an activity context. A locked-level tap further casts it to ListGameActivity.
		this.cardSizer = new CardLayoutSizer((Activity) this.context);
		this.listener = listener;
		// Picasso decodes each thumbnail to a square of this many pixels. The size depends on the
		// screen size class, not on the card's laid-out width.
		this.imageSize = LevelLayoutUtils.getCardWidth(this.context);
	}

	@Override
	public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.card_game, parent, false);
		return new LevelViewHolder(view);
	}

	@Override
	public void onBindViewHolder(LevelViewHolder holder, int position) {
		holder.bind(levels.get(position));
	}

	@Override
	public int getItemCount() {
		return levels.size();
	}

	/**
	 * Returns the backing list field itself. Changes made to it only appear on screen after one of
	 * the adapter's notify calls.
	 */
	public List<Level> getLevels() { return levels; }

	public class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private Level level;

		private ImageView starView1;
		private ImageView starView2;
		private ImageView starView3;
		private ImageView starView4;
		private ImageView starView5;
		private CardView cardView;
		private ImageView levelImage;
		private ImageView lockImage;
		private GradientTextView levelNumberText;

		public LevelViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);

			starView1 = itemView.findViewById(R.id.star_view_1);
			starView2 = itemView.findViewById(R.id.star_view_2);
			starView3 = itemView.findViewById(R.id.star_view_3);
			starView4 = itemView.findViewById(R.id.star_view_4);
			starView5 = itemView.findViewById(R.id.star_view_5);
			cardView  = itemView.findViewById(R.id.card_view);
			levelImage = itemView.findViewById(R.id.image);
			lockImage = itemView.findViewById(R.id.lock_image);
			levelNumberText = itemView.findViewById(R.id.level_number_text);

			// Sizing happens once per holder rather than in bind, because every card has the same
			// dimensions and recycled holders keep them.
			cardSizer.sizeCard(cardView);
		}

		public void bind(Level level) {
			this.level = level;
			int levelNumber = this.level.getNumber();
			String text = context.getResources().getString(R.string.level_card_text);
			// The level card string is a format pattern that receives the level number, and the
			// result is shown in upper case.
			text = String.format(text, levelNumber);
			levelNumberText.setText(text.toUpperCase());

			// Assets are loaded by file URI, so level 12 reads pictures/level_12.jpg, cropped to
			// fill an imageSize square.
			Picasso.with(context)
				.load("file:///android_asset/pictures/level_" + levelNumber + ".jpg")
				.resize(imageSize, imageSize)
				.centerCrop()
				.into(levelImage);

			Point2[] differences = this.level.getPoints();
			// Stars are matched to difference points by index into these five views.
			ImageView[] stars = new ImageView[]{starView1, starView2, starView3, starView4, starView5};
			if (this.level.isOpen()) {
				lockImage.setVisibility(View.GONE);
				levelImage.setAlpha(1.0f);
				int goldCount = 0;
				// With three points where only the second is found: point one sets stars[2] grey,
				// point two sets stars[0] gold, and point three sets stars[1] grey. The row reads
				// gold, grey, grey regardless of which points were found.
				int greyCount = differences.length - 1;

				// found differences fill gold stars from the left, the rest grey stars from the right
				for (int i=0; i < differences.length; i++) {
					if (differences[i].isFound()) {
						stars[goldCount].setImageResource(R.drawable.star_gold);
						goldCount++;
					} else {
						stars[greyCount].setImageResource(R.drawable.star_grey);
						greyCount--;
					}
				}
			} else {
				lockImage.setVisibility(View.VISIBLE);
				// A locked level is dimmed to half opacity behind the lock icon and shows only
				// grey stars.
				levelImage.setAlpha(0.5f);
				for (int i=0; i<differences.length; i++) {
					stars[i].setImageResource(R.drawable.star_grey);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// The button sound plays on every tap, whether the level is locked or open.
			App.getSoundManager().playButton();

			if (!level.isOpen()) {
				// The list fragment is looked up by the simple-class-name tag ListGameActivity
				// added it under. If no fragment has that tag, the tap does nothing further.
				Fragment fragment = ((ListGameActivity) context).getSupportFragmentManager().findFragmentByTag(ListGameFragment.class.getSimpleName());
				if (fragment != null) DialogHelper.showOpenLevel((ListGameFragment) fragment);

			} else {
				// The listener receives the adapter position before the game activity is started.
				listener.onLevelSelected(getAdapterPosition());
				Intent intent = GameActivity.createIntent(context, level.getNumber());
				((Activity) context).startActivity(intent);
			}
		}
	}
}
