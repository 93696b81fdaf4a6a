/*
 * Drives the level grid reached from the start screen. openList walks from StartActivity to
 * ListGameActivity, card finds a grid item by adapter position, and tapCard clicks it and idles
 * the main looper so the resulting screen or dialog exists before the asserts.
 */
package com.game.difference.image.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.game.difference.image.find.view.activity.GameActivity;
import com.game.difference.image.find.view.activity.ListGameActivity;
import com.game.difference.image.find.view.activity.StartActivity;

import org.junit.Test;

import spot.the.difference.game.R;

public class LevelListTest extends AppTestCase {

    private ListGameActivity openList() {
        StartActivity startActivity = start().get();
        click(startActivity, R.id.button_start);
        return next(startActivity, ListGameActivity.class).get();
    }

    /**
     * The position must be among the items on screen: findViewHolderForAdapterPosition gives null
     * otherwise, and reading itemView then throws NullPointerException.
     */
    private static View card(ListGameActivity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapCard(ListGameActivity list, int position) {
        card(list, position).performClick();
        idle();
    }

    @Test
    public void gridShowsTheLevelsAndOpensAnOpenOne() {
        ListGameActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        assertEquals(levels().getAllLevels().size(), grid.getAdapter().getCount());
        assertEquals(View.GONE, card(list, 0).findViewById(R.id.lock_image).getVisibility());
        assertEquals(View.VISIBLE, card(list, 5).findViewById(R.id.lock_image).getVisibility());

        tapCard(list, 2);
        GameActivity game = next(list, GameActivity.class).get();
        assertEquals("Level 3", ((TextView) game.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void lockedLevelOffersToOpenTheFirstLockedLevel() {
        ListGameActivity list = openList();
        // Position 6 is level 7, yet the dialog names level 6, the lowest locked one, with the
        // price of 200.
        tapCard(list, 6);
        assertEquals(context.getString(R.string.dialog_open_level_text, 6, 200), dialogText(list));
    }

    @Test
    public void openingALevelCostsTwoHundredCoins() {
        ListGameActivity list = openList();
        // Three addCoins make 150, short of the 200 price, so OK only offers a 50-coin video and
        // spends nothing.
        for (int i = 0; i < 3; i++) storage().addCoins();
        tapCard(list, 5);
        clickDialog(list, R.id.button_ok);
        assertEquals(context.getString(R.string.dialog_alert_reward_video, 50), dialogText(list));
        assertEquals(150, storage().getBalance());
        clickDialog(list, R.id.button_discard);

        // One more addCoins makes 200, exactly the price, which the unlock brings to 0.
        storage().addCoins();
        tapCard(list, 5);
        clickDialog(list, R.id.button_ok);
        assertTrue(level(6).isOpen());
        assertEquals(0, storage().getBalance());
        // An unlocked card hides its lock as INVISIBLE, unlike the GONE of a level open from the
        // start.
        assertEquals(View.INVISIBLE, card(list, 5).findViewById(R.id.lock_image).getVisibility());
    }
}
