/*
 * Plays levels through the real screens. It covers finding all differences and the reward, the tap
 * radius, paid hints, the too-fast dialog, progress kept across leaving a screen, the offer to
 * restart after the last level, and the rate prompt every third level.
 */
package com.game.difference.image.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.view.activity.GameActivity;
import com.game.difference.image.find.view.activity.ListGameActivity;
import com.game.difference.image.find.view.activity.StartActivity;
import com.game.difference.image.find.view.custom.CircleView;
import com.game.difference.image.find.view.level.util.LevelLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import spot.the.difference.game.R;

public class GameTest extends AppTestCase {

    /** The game screen of a level, with the first screen's instruction dismissed. */
    private ActivityController<GameActivity> play(int levelNumber) {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                GameActivity.createIntent(context, levelNumber)).setup();
        idle();
        if (dialog(game.get()) != null) clickDialog(game.get(), R.id.button_ok);
        draw(game.get());
        return game;
    }

    private static CircleView picture(GameActivity game) {
        return game.findViewById(R.id.imageViewTop);
    }

    private GameActivity finish(int levelNumber) {
        GameActivity game = play(levelNumber).get();
        // Taps the stored place of every difference in turn, which finishes the level.
        for (Point2 point : level(levelNumber).getPoints()) tap(picture(game), point.getX(), point.getY());
        return game;
    }

    private int foundCount() {
        return App.getGameModel(context).getFoundPoints().size();
    }

    @Test
    public void findingTheFiveDifferencesFinishesTheLevelAndOpensTheNext() {
        StartActivity startActivity = start().get();
        click(startActivity, R.id.button_start);
        ActivityController<ListGameActivity> list = next(startActivity, ListGameActivity.class);
        // The list is paused here so that its later resume shows whether level 6 opens only then.
        list.pause();

        GameActivity game = play(1).get();
        Point2[] points = level(1).getPoints();
        for (int i = 0; i < points.length; i++) {
            tap(picture(game), points[i].getX(), points[i].getY());
            assertEquals(i + 1, foundCount());
        }

        assertTrue(level(1).isComplete());
        // 30 is one level reward added to a starting balance of 0.
        assertEquals(30, storage().getBalance());
        assertEquals(View.VISIBLE, game.findViewById(R.id.level_complete_layout).getVisibility());
        // Level 6 is still closed here and is expected to open only once the list screen resumes.
        assertFalse(level(6).isOpen());

        list.resume();
        idle();
        assertTrue(level(6).isOpen());
    }

    @Test
    public void aTapCountsWithinTheHitRadiusOnly() {
        start();
        GameActivity game = play(1).get();
        Point2[] points = level(1).getPoints();

        // 41 pixels to the right gives distance 41, above HIT_RADIUS 40, so nothing is found. This
        // is a single wrong tap, below the three that count as too fast.
        tap(picture(game), points[1].getX() + LevelLoader.HIT_RADIUS + 1, points[1].getY());
        assertEquals(0, foundCount());
        // 39 pixels up gives distance 39, within 40, so point 1 is found.
        tap(picture(game), points[1].getX(), points[1].getY() - LevelLoader.HIT_RADIUS + 1);
        assertEquals(1, foundCount());
        assertTrue(App.getGameModel(context).getLevel().getPoints()[1].isFound());
    }

    @Test
    public void hintRevealsAPointForFiftyCoins() {
        start();
        GameActivity game = play(1).get();
        // A video's 50 coins exactly cover one 50-coin hint.
        storage().addCoins();

        click(game, R.id.button_hint);
        assertEquals(context.getString(R.string.dialog_open_point_text, 50), dialogText(game));
        clickDialog(game, R.id.button_ok);
        assertEquals(1, foundCount());
        assertEquals(0, storage().getBalance());

        // With 0 coins payForHint refuses, so the reward-video offer appears instead and the found
        // count stays 1.
        click(game, R.id.button_hint);
        clickDialog(game, R.id.button_ok);
        assertEquals(context.getString(R.string.dialog_alert_reward_video, 50), dialogText(game));
        assertEquals(1, foundCount());
    }

    @Test
    public void fastWrongTapsOpenTheFastClickDialog() {
        start();
        GameActivity game = play(1).get();
        // Three wrong taps 400 ms apart fall within the 2000 ms window. At 0 coins the dialog
        // offers a video; (5, 5) must hold no difference of level 1.
        for (int i = 0; i < 3; i++) tap(picture(game), 5, 5);
        assertEquals(context.getString(R.string.dialog_fast_click_watch_video, 50), dialogText(game));
        clickDialog(game, R.id.button_discard);

        storage().addCoins();
        // The earlier wrong taps were cleared when reported, so three more are needed; with 50
        // coins the plain dialog is shown.
        for (int i = 0; i < 3; i++) tap(picture(game), 595, 5);
        assertEquals(context.getString(R.string.dialog_fast_click), dialogText(game));
    }

    @Test
    public void foundPointsAreKeptWhenTheScreenIsLeft() {
        start();
        ActivityController<GameActivity> game = play(2);
        Point2 point = level(2).getPoints()[3];
        tap(picture(game.get()), point.getX(), point.getY());
        // Found points must survive the screen's destruction in both the stored record and the
        // reopened game.
        game.pause().stop().destroy();

        assertTrue(level(2).getPoints()[3].isFound());
        play(2);
        assertEquals(1, foundCount());
    }

    @Test
    public void finishingTheGameOffersToPlayItAgain() {
        ActivityController<StartActivity> startScreen = start();
        for (Level level : levels().getAllLevels()) {
            level.setOpen(true);
            // Every level is opened, and all but level 75 are marked complete, leaving exactly one
            // to finish.
            level.setComplete(level.getNumber() != 75);
            levels().updateLevel(level);
        }
        // The progress is refreshed by hand, because the records were changed directly in the
        // database.
        App.getGameModel(context).getProgress().refresh();
        idle();
        startScreen.pause().resume();
        assertEquals(View.GONE, startScreen.get().findViewById(R.id.image_refresh).getVisibility());

        GameActivity game = finish(75);
        assertEquals(context.getString(R.string.text_reset_game), dialogText(game));
        startScreen.pause().resume();
        assertEquals(View.VISIBLE, startScreen.get().findViewById(R.id.image_refresh).getVisibility());

        // Accepting the restart should reopen every level as not complete, with no difference
        // found.
        clickDialog(game, R.id.button_ok);
        for (Level level : levels().getAllLevels()) {
            assertTrue(level.isOpen());
            assertFalse(level.isComplete());
            for (Point2 point : level.getPoints()) assertFalse(point.isFound());
        }
        startScreen.pause().resume();
        assertEquals(View.GONE, startScreen.get().findViewById(R.id.image_refresh).getVisibility());
    }

    @Test
    public void ratePromptShowsEveryThirdLevelUntilNever() {
        start();
        finish(1);
        finish(2);
        GameActivity third = finish(3);
        assertEquals(context.getString(R.string.dialog_rate_massage), dialogText(third));
        clickDialog(third, R.id.button_never);

        finish(4);
        finish(5);
        // After never is chosen, the sixth level, the next point where the prompt would appear,
        // shows no dialog at all.
        assertNull(dialog(finish(6)));
    }
}
