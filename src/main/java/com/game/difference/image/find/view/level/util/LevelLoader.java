package com.game.difference.image.find.view.level.util;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.game.GameModel;
import com.game.difference.image.find.view.custom.CircleView;
import com.game.difference.image.find.view.level.callback.GameCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a level going: a single tap on either picture near a difference not yet found marks it
 * found on both; wrong taps in quick succession are reported as too fast.
 */
public class LevelLoader {

    /** How near a difference, in picture pixels, a tap must land. */
    public static final int HIT_RADIUS = CircleView.CIRCLE_RADIUS;
    /** This many wrong taps within FAST_CLICK_MILLIS are too fast. */
    private static final int FAST_CLICK_COUNT = 3;
    private static final long FAST_CLICK_MILLIS = 2000;

    private GameModel gameSession;
    private GameCallback callback;
    private CircleView topView, bottomView;
    private Point2[] points;
    private List<Point2> foundPoints;
    private List<Long> wrongTaps = new ArrayList<>();

    public LevelLoader(GameModel gameSession, GameCallback callback, CircleView topView,
                       CircleView bottomView, Point2[] points, List<Point2> foundPoints) {
        this.gameSession = gameSession;
        this.callback = callback;
        this.topView = topView;
        this.bottomView = bottomView;
        this.points = points;
        this.foundPoints = foundPoints;
        // Both pictures share one tap handler and one points array, so a find on either picture
        // circles the point on both.
        listenForTaps(topView);
        listenForTaps(bottomView);
    }

    private void listenForTaps(final CircleView view) {
        final GestureDetector detector = new GestureDetector(view.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Maps the tap to picture pixels, so the hit test does not depend on zoom
                        // or pan. The result is null before the picture is ready, and the tap is
                        // then ignored.
                        PointF point = view.viewToSourceCoord(e.getX(), e.getY());
                        if (point != null) onTap(point.x, point.y);
                        return true;
                    }
                });
        // Returns false so the picture's own zoom and pan still get the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    /** A tap at picture coordinates. */
    private void onTap(float x, float y) {
        // At most one point is found per tap: the first unfound one within range in array order,
        // even if another lies nearer.
        for (Point2 point : points) {
            // The edge counts, so a tap exactly HIT_RADIUS away is a hit.
            if (!point.isFound() && Math.hypot(point.getX() - x, point.getY() - y) <= HIT_RADIUS) {
                point.setFound(true);
                foundPoints.add(point);
                // Sets the array back on the session's level, so that level carries the new found
                // flag.
                gameSession.getLevel().setPoints(points);
                topView.invalidate();
                bottomView.invalidate();
                // foundPoints may already hold points found earlier. The level ends when it holds
                // as many points as the level has.
                if (foundPoints.size() == points.length) {
                    callback.onAllPointsFound();
                } else {
                    App.getSoundManager().playOpen();
                }
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        // The list is never empty at the while loop, because the tap just added is never older
        // than itself.
        wrongTaps.add(now);
        while (now - wrongTaps.get(0) > FAST_CLICK_MILLIS) wrongTaps.remove(0);
        if (wrongTaps.size() >= FAST_CLICK_COUNT) {
            // Cleared, so the next report needs FAST_CLICK_COUNT new wrong taps.
            wrongTaps.clear();
            callback.onFastClick();
        }
    }
}
