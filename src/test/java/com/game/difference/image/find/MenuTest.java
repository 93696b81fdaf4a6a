/*
 * Tests the start screen: the first-launch copy of the XML levels into storage behind a progress
 * overlay, the how-to-play dialog and its closing on recreation, the kept sound setting, the
 * free-coins video and the more-games link.
 */
package com.game.difference.image.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.task.LevelXmlReader;
import com.game.difference.image.find.sound.SoundManager;
import com.game.difference.image.find.view.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import spot.the.difference.game.R;

public class MenuTest extends AppTestCase {

    @Test
    public void firstLaunchSeedsEveryLevelBehindTheOverlay() {
        List<Runnable> background = new ArrayList<>();
        // AsyncTask background work is queued in the list instead of run, so the overlay can be
        // seen before any level is stored.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // Takes the layout's root under the content frame; its second child is taken to be the
        // overlay, so this depends on the child order in the layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View overlay = root.getChildAt(1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Runs each queued job and idles the main looper to deliver its results; jobs added
        // meanwhile are still picked up, which a for-each over the list would reject.
        while (!background.isEmpty()) {
            background.remove(0).run();
            idle();
        }
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(context.getString(R.string.dialog_populate_db),
                ((TextView) overlay.findViewById(R.id.text_progress_bar)).getText().toString());
        List<Level> xml = new LevelXmlReader(context).readLevels();
        assertEquals(xml.size(), ((ProgressBar) overlay.findViewById(R.id.progress_bar)).getMax());
        assertEquals(xml, levels().getAllLevels());
        // Levels 1 to 5 come open and the rest locked, so the current level below is 6, the first
        // locked one.
        for (Level level : levels().getAllLevels()) {
            assertEquals(level.getNumber() <= 5, level.isOpen());
        }
        assertEquals(6, App.getGameModel(context).getProgress().getCurrentLevel());
        assertEquals(xml.size(), App.getGameModel(context).getProgress().getTotal());
    }

    @Test
    public void howToPlayShowsTheRules() {
        StartActivity activity = start().get();
        click(activity, R.id.button_how_to_play);

        // 30, 50 and 200 are the amounts that RulesTest finds for addReward, addCoins and an
        // unlock.
        assertEquals(context.getString(R.string.how_to_play, 5, 30, 50, 200), dialogText(activity));
        clickDialog(activity, R.id.button_ok);
        assertNull(dialog(activity));
    }

    @Test
    public void aDialogLeftOpenIsClosedWhenTheScreenIsRebuilt() {
        ActivityController<StartActivity> controller = start();
        click(controller.get(), R.id.button_how_to_play);

        // recreate destroys and rebuilds the activity; the dialog shown before must not come back
        // with the new instance.
        controller.recreate();
        idle();
        assertNull(dialog(controller.get()));
    }

    @Test
    public void soundButtonTurnsSoundOffAndOnAndTheSettingIsKept() throws Exception {
        StartActivity activity = start().get();
        ImageView soundButton = activity.findViewById(R.id.image_sound);
        assertEquals(R.drawable.ic_sounds_on, shadowOf(soundButton.getDrawable()).getCreatedFromResId());

        click(activity, R.id.image_sound);
        assertEquals(R.drawable.ic_sounds_off, shadowOf(soundButton.getDrawable()).getCreatedFromResId());

        set(SoundManager.class, "instance", null);
        ImageView icon = new ImageView(context);
        SoundManager.getInstance(context).refreshIcon(icon);
        assertEquals(R.drawable.ic_sounds_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(activity, R.id.image_sound);
        assertEquals(R.drawable.ic_sounds_on, shadowOf(soundButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void freeCoinsVideoGivesFiftyCoins() {
        StartActivity activity = start().get();
        click(activity, R.id.free_coins);
        assertEquals(context.getString(R.string.dialog_rewarded_video, 50), dialogText(activity));

        clickDialog(activity, R.id.button_ok);
        // The balance is read straight after OK, so the 50 coins must be credited within the
        // click.
        assertEquals(50, storage().getBalance());
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() {
        StartActivity activity = start().get();
        click(activity, R.id.button_more_games);

        // Robolectric records the started intent instead of opening a browser.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getData().toString().startsWith("https://play.google.com/store/apps/dev"));
    }
}
