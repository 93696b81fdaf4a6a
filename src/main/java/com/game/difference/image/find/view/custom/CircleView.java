/*
 * Shows a level picture that can be zoomed and panned, and strokes a red circle around each given
 * point. Circles are placed by converting picture coordinates to view coordinates on every draw,
 * and their radius follows the current zoom. Replacing the list redraws at once; the animated
 * variant also grows the circles from nothing to full size over 600 ms.
 */
package com.game.difference.image.find.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.game.difference.image.find.data.model.Point2;

import java.util.ArrayList;
import java.util.List;

/**
 * A zoomable level picture that circles each found difference, at its place in the picture and
 * scaled with the zoom.
 */
public class CircleView extends SubsamplingScaleImageView {

    /** Circle radius in picture pixels. */
    public static final int CIRCLE_RADIUS = 40;

    /**
     * The caller's list is kept, not copied, so points the caller adds later appear at the next
     * redraw.
     */
    private List<Point2> points = new ArrayList<>();
    /**
     * Scales every circle. It is 1 until an animation runs, and stays at the animator's last
     * value, 1 once the animation ends. Setting a list without animation does not reset it.
     */
    private float growth = 1f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outline only, with a 6-pixel stroke, so the difference under the circle stays visible.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(6f);
    }

    public void setPointDifferenceList(List<Point2> points) {
        this.points = points;
        invalidate();
    }

    /** Draws the circles growing in once. */
    public void setPointDifferenceListForAnimation(List<Point2> points) {
        this.points = points;
        // Each animation frame sets growth and redraws, so the circles pass from radius 0 to full
        // radius within 600 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                growth = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the picture has loaded, because zoom and coordinate conversion
        // depend on it.
        if (!isReady()) return;
        // For example, radius 40 at zoom 0.5 with growth 1 gives 20 view pixels; halfway through
        // the animation it gives 10.
        float radius = CIRCLE_RADIUS * getScale() * growth;
        for (Point2 point : points) {
            PointF center = sourceToViewCoord(point.getX(), point.getY());
            // A point whose coordinates cannot be converted is skipped instead of drawn.
            if (center != null) canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }
}
