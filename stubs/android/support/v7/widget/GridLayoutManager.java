/*
 * Stand-in for the Android support library's GridLayoutManager: it carries the span count that
 * RecyclerView lays its items out in.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
