package com.game.difference.image.find.point.search.engine;

import android.graphics.Bitmap;

import com.game.difference.image.find.data.model.Point2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds a level's five differences in a picture pair: the centres of the five largest regions
 * where the two pictures differ, in picture pixels.
 */
public class LevelStore {

    /** A pixel differs when one colour channel differs by more than this; JPEG noise stays below. */
    public static final int THRESHOLD = 48;
    private static final int POINTS = 5;

    private Bitmap picture;
    private Bitmap mask;

    public void setImages(Bitmap picture, Bitmap mask) {
        this.picture = picture;
        this.mask = mask;
    }

    /** Always five points, not found; missing regions are left at 0, 0. */
    public Point2[] getPoints() {
        // Only the overlap of the two bitmaps is compared. Pixels beyond the smaller width or
        // height are ignored.
        int width = Math.min(picture.getWidth(), mask.getWidth());
        int height = Math.min(picture.getHeight(), mask.getHeight());
        // Both arrays use the overlap width as their stride, so index i is the pixel at (i %
        // width, i / width).
        int[] first = new int[width * height];
        int[] second = new int[width * height];
        picture.getPixels(first, 0, width, 0, 0, width, height);
        mask.getPixels(second, 0, width, 0, 0, width, height);

        boolean[] differs = new boolean[width * height];
        for (int i = 0; i < differs.length; i++) {
            // Alpha is not compared. A difference of exactly THRESHOLD in every channel still does
            // not count.
            differs[i] = channelDifference(first[i], second[i]) > THRESHOLD;
        }

        // Each region as {pixel count, sum of x, sum of y}, found by a flood fill.
        List<long[]> regions = new ArrayList<>();
        // width * height slots are always enough, because each pixel is cleared in differs before
        // it is pushed, so it is pushed at most once.
        int[] stack = new int[width * height];
        for (int start = 0; start < differs.length; start++) {
            if (!differs[start]) continue;
            long[] region = new long[3];
            int size = 0;
            stack[size++] = start;
            // Clearing on push marks the pixel as visited. It also keeps the outer loop from
            // starting a second region on a pixel already taken.
            differs[start] = false;
            while (size > 0) {
                int pixel = stack[--size];
                int x = pixel % width, y = pixel / width;
                region[0]++;
                region[1] += x;
                region[2] += y;
                // Only four neighbours are checked, so pixels touching only at a corner form
                // separate regions. -1 stands for a neighbour beyond the picture's edge.
                int[] neighbours = {x > 0 ? pixel - 1 : -1, x < width - 1 ? pixel + 1 : -1,
                        y > 0 ? pixel - width : -1, y < height - 1 ? pixel + width : -1};
                for (int next : neighbours) {
                    if (next >= 0 && differs[next]) {
                        differs[next] = false;
                        stack[size++] = next;
                    }
                }
            }
            regions.add(region);
        }
        // Sorts largest first by pixel count. Collections.sort is stable, so regions of equal size
        // keep their scan order, topmost start first.
        Collections.sort(regions, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(b[0], a[0]);
            }
        });

        Point2[] points = new Point2[POINTS];
        for (int i = 0; i < POINTS; i++) {
            points[i] = new Point2();
            if (i < regions.size()) {
                long[] region = regions.get(i);
                // The centre is the mean position, rounded down. For a 9 x 9 patch over x 26..34,
                // x sums to 2430 over 81 pixels, giving 30.
                points[i].setX((int) (region[1] / region[0]));
                points[i].setY((int) (region[2] / region[0]));
            }
        }
        return points;
    }

    /**
     * Returns the largest of the three channel differences, from 0 to 255.
     */
    private static int channelDifference(int a, int b) {
        int red = Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF));
        int green = Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF));
        int blue = Math.abs((a & 0xFF) - (b & 0xFF));
        return Math.max(red, Math.max(green, blue));
    }
}
