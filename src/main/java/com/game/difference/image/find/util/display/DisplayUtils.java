/*
 * Converts density-independent pixels to screen pixels; for example, 10 dp at density 2 gives 20
 * px.
 */
package com.game.difference.image.find.util.display;

import android.content.Context;

public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
