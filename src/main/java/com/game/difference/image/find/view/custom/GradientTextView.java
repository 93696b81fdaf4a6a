/*
 * Paints a TextView's glyphs with a vertical gradient from yellow at the top to orange at the
 * bottom. The gradient is rebuilt on each layout change, so it always spans the view's current
 * height.
 */
package com.game.difference.image.find.view.custom;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with a vertical two-colour gradient.
 */
public class GradientTextView extends TextView {

    private static final int TOP_COLOR = 0xFFFFF176;
    private static final int BOTTOM_COLOR = 0xFFFF8F00;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is tied to the view's height, so it is rebuilt only when layout has changed
        // and kept as is otherwise.
        if (changed) {
            // The gradient runs from y 0 to the view's height; CLAMP repeats the end colours on
            // pixels outside that range.
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(),
                    TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP));
        }
    }
}
