/*
 * ImageView that clips its canvas to a rounded rectangle and then lets the normal image drawing
 * run inside that clip.
 */
package yx.parrot.im.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners
 */

public class SimpleRoundImageView extends AppCompatImageView {

    private int radius;

    public SimpleRoundImageView(Context context) {
        super(context);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(radius == 0) {
            // A zero radius is replaced once by the shorter side, so 80 by 120 gives 80. It then
            // stays fixed on later draws unless setRadius(0) resets it.
            radius = getHeight() > getWidth() ? getWidth() : getHeight();
        }
        // The clip path is rebuilt on each draw from the current width and height.
        Path path = new Path();
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
