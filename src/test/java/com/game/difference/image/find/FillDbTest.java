/*
 * Checks the difference finder on generated picture pairs: noisy greys against a flat grey copy
 * with red square patches. It also checks that the database filling screen lists and stores every
 * asset pair, and that it keeps the flags of a level already stored.
 */
package com.game.difference.image.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.point.search.engine.FillDBActivity;
import com.game.difference.image.find.point.search.engine.LevelStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Random;

import spot.the.difference.game.R;

public class FillDbTest extends AppTestCase {

    /** A picture with noise below the finder's threshold, and its copy with square patches. */
    private static Bitmap[] pair(int[][] patches) {
        // Seeding by the patch count makes each call with the same patches produce the same noise.
        Random random = new Random(patches.length);
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Bitmap changed = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Greys run from 100 to 147, so against the flat 100 of the copy no channel
                // differs by more than 47, one below THRESHOLD; noise pixels never count.
                int grey = 100 + random.nextInt(LevelStore.THRESHOLD);
                picture.setPixel(x, y, Color.rgb(grey, grey, grey));
                changed.setPixel(x, y, Color.rgb(100, 100, 100));
            }
        }
        for (int[] patch : patches) {
            // A patch {cx, cy, r} is a square of side 2r + 1 centred on cx, cy; r 4 gives 9 x 9 =
            // 81 pixels. Red against grey differs by at least 108 in the red channel, so every
            // patch pixel counts. Patches must stay inside 300 x 200.
            for (int x = patch[0] - patch[2]; x <= patch[0] + patch[2]; x++) {
                for (int y = patch[1] - patch[2]; y <= patch[1] + patch[2]; y++) changed.setPixel(x, y, Color.RED);
            }
        }
        return new Bitmap[] {picture, changed};
    }

    private static void assertFinds(int[][] patches, int[][] expected) {
        Bitmap[] pair = pair(patches);
        LevelStore finder = new LevelStore();
        finder.setImages(pair[0], pair[1]);
        Point2[] points = finder.getPoints();
        assertEquals(5, points.length);
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i][0], points[i].getX());
            assertEquals(expected[i][1], points[i].getY());
            assertFalse(points[i].isFound());
        }
    }

    @Test
    public void finderGivesTheCentresOfTheFiveLargestChangesAndIgnoresNoise() {
        // Sizes are 81, 289, 169, 441 and 121 pixels, so the expected order by size is radius 10,
        // 8, 6, 5, 4. A square's mean coordinate is exactly its centre.
        int[][] five = {{30, 30, 4}, {150, 40, 8}, {250, 160, 6}, {60, 150, 10}, {200, 100, 5}};
        assertFinds(five, new int[][] {{60, 150}, {150, 40}, {250, 160}, {200, 100}, {30, 30}});
        // Sizes are 25, 361, 225, 121, 49 and 529, so the radius 2 patch is sixth and dropped.
        int[][] six = {{20, 20, 2}, {80, 20, 9}, {140, 20, 7}, {200, 20, 5}, {260, 20, 3}, {150, 150, 11}};
        assertFinds(six, new int[][] {{150, 150}, {80, 20}, {140, 20}, {200, 20}, {260, 20}});
        // One region fills slot 0; the other four points stay at 0, 0.
        assertFinds(new int[][] {{100, 100, 5}}, new int[][] {{100, 100}, {0, 0}, {0, 0}, {0, 0}, {0, 0}});
    }

    @Test
    public void fillDbStoresAndListsEveryPicturePair() {
        Level stored = new Level();
        // Level 60 is stored open before the screen runs, to show that an existing record only has
        // its points replaced and keeps its flags.
        stored.setNumber(60);
        stored.setOpen(true);
        stored.setPoints(new Point2[] {new Point2(), new Point2(), new Point2(), new Point2(), new Point2()});
        levels().insertLevel(stored);

        FillDBActivity activity = Robolectric.buildActivity(FillDBActivity.class).setup().get();
        idle();

        LinearLayout rows = activity.findViewById(R.id.linear_layout);
        assertEquals(75, rows.getChildCount());
        String row = ((TextView) rows.getChildAt(0).findViewById(R.id.text_top)).getText().toString();
        assertEquals("pictures/level_1.jpg  |  pictures/level_1_.jpg", row);
        // 75 records, not 76: the pair for level 60 updated the existing record instead of adding
        // one.
        assertEquals(75, levels().getAllLevels().size());
        // The asset pairs differ everywhere: one region, centred in the 600 x 400 picture.
        for (Level level : levels().getAllLevels()) {
            // The mean of x over 0..599 is 299.5 and of y over 0..399 is 199.5; integer division
            // truncates these to 299 and 199.
            assertEquals(299, level.getPoints()[0].getX());
            assertEquals(199, level.getPoints()[0].getY());
            // Open is expected exactly for levels 1 to 5 and for the pre-stored level 60.
            assertEquals(level.getNumber() <= 5 || level.getNumber() == 60, level.isOpen());
            assertFalse(level.isComplete());
        }
    }
}
