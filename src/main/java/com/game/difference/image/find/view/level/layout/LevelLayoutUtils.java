/*
 * Static helpers for the level list and game screens. The screen width and size class set the
 * grid's column count and thumbnail size. loadPictures points two CircleViews at a level's paired
 * asset images. layoutImages sizes the two game images from the real display size and gives the
 * leftover screen height to the views before and after them. getScreenWidth and layoutImages cast
 * the Context to Activity.
 */
package com.game.difference.image.find.view.level.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.game.difference.image.find.util.display.DisplayUtils;
import com.game.difference.image.find.view.custom.CircleView;

import spot.the.difference.game.R;

public class LevelLayoutUtils {
	public static int getScreenWidth (Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	public static int getColumnCount(Context context) {
		int count;
		// Masking keeps only the screen size bits. Large and extra-large screens get four columns;
		// normal, small or undefined sizes get three.
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(screenSize) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				count = 4;
			break;

			default:
				count = 3;
		}

		return count;
	}

	public static void loadPictures(CircleView circleView1, CircleView circleView2, int levelNumber) {
		circleView1.setBackgroundResource(R.color.colorBlack);
		circleView2.setBackgroundResource(R.color.colorBlack);

		// A level's two images differ by a trailing underscore: level 7 uses pictures/level_7.jpg
		// and pictures/level_7_.jpg. Disabling tiling makes each image decode whole rather than in
		// tiles.
		circleView1.setImage(ImageSource.asset("pictures/level_" + levelNumber + ".jpg").tilingDisabled());
		circleView2.setImage(ImageSource.asset("pictures/level_" + levelNumber + "_.jpg").tilingDisabled());
	}

	public static void layoutImages(Context context, CircleView questionImage, CircleView answerImage, View questionTop, View answerBottom) {
		double windowHeight;
		double windowWidth;
		final Activity activity = (Activity) context;
		final Display display= activity.getWindowManager().getDefaultDisplay();
		Point outPoint = new Point();

		try {
			// getRealSize includes system decorations. Where the method does not exist, the
			// NoSuchMethodError falls back to the older getHeight and getWidth.
			display.getRealSize(outPoint);
			// Width is read from outPoint after the catch, so the fallback fills it there too.
			windowHeight = outPoint.y;

		} catch (NoSuchMethodError e) {
			windowHeight = display.getHeight();
			outPoint.x = display.getWidth();
		}

		windowWidth = outPoint.x;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) questionImage.getLayoutParams();
		double aspectRatio = windowHeight / windowWidth;
		// Only an exact 4:3 ratio takes this branch. The width becomes the window width less 250
		// px and the height two thirds of it, using integer division: 1536 by 2048 gives a width
		// of 1286 and a height of 1286 / 3 * 2 = 856. Otherwise only the height changes, to two
		// thirds of the window width, for example 720 on a 1080 px wide screen.
		if (aspectRatio == 4.0/3.0) {
			params.width = (int)(windowWidth - 250);
			params.height = params.width / 3 * 2;
		} else {
			params.height = (int) ((windowWidth / 3.0) * 2.0);
		}

		questionImage.setLayoutParams(params);
		// Both images share one LayoutParams object, so they get identical sizes.
		answerImage.setLayoutParams(params);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		int statusBarHeight = 0;

		float margin = DisplayUtils.dpToPx(activity, 3.0f);

		// split the space left around both images between the top and bottom views
		int height = (int) (screenHeight - (params.height * 2 + margin + statusBarHeight)) / 2;
		questionTop.getLayoutParams().height = height;
		answerBottom.getLayoutParams().height = height;
	}

	public static int getCardWidth(Context context) {
		int width;

		int deviceSize;

		// Thumbnail edge in pixels by size class: 300 for large and extra-large, 200 for normal,
		// and 150 for small or undefined.
		deviceSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(deviceSize) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				width = 300;
				break;

			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				width = 200;
			break;

			default:
				width = 150;
		}

		return width;
	}
}
