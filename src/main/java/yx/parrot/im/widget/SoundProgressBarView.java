/*
 * A view that shows only part of its background, in proportion to a progress value between 0 and
 * 10000. setProgress() clamps the value and requests a redraw. Before drawing, draw() clips the
 * canvas to a rectangle that grows from the chosen edge. Without a background nothing is clipped,
 * and the view draws in full.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.core.base.common.lib.util.LogUtil;

public class SoundProgressBarView extends View {

    public static enum ProgressDirection {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /**
     * Holds a fixed label string.
     */
    private final String tag = "MyProgressBarView";

    /**
     * The progress range is fixed at 0 to 10000, and every clip size is a fraction of that range.
     */
    private int min = 0;
    private int max = 10000;
    private int progress;
    private ProgressDirection progressDirection = ProgressDirection.LEFT;
    private Rect clipRect;

    public SoundProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundProgressBarView(Context context) {
        this(context, null);
    }

    /**
     * Clamps to the range: 12000 becomes 10000, and -5 becomes 0.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress > max) {
            this.progress = max;
        }
        if (progress < min) {
            this.progress = min;
        }
        invalidate();
    }

    public void setProgressDirection(ProgressDirection pd) {
        this.progressDirection = pd;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping happens only when a background exists, because the background is what the clip
        // reveals.
        if (getBackground() != null) {
            updateClipRect();
            // INTERSECT cuts the drawable area down to clipRect, so super.draw() paints only
            // inside it.
            canvas.clipRect(clipRect, Region.Op.INTERSECT);
            canvas.save();
        }
        super.draw(canvas);
    }

    private void updateClipRect() {
        if (clipRect == null) {
            clipRect = new Rect();
        }
        float factor = max - min;
        // Rounding up means any progress above 0 shows at least one pixel: a width of 300 at
        // progress 1 gives 0.03, which rounds up to 1. At progress 5000 it gives 150.
        int progressRealWidth = (int) Math.ceil(getWidth() / factor * (progress - min));
        int progressRealHeight = (int) Math.ceil(getHeight() / factor * (progress - min));

        switch (progressDirection) {
            case LEFT:
                clipRect.left = 0;
                clipRect.right = progressRealWidth;
                clipRect.top = 0;
                clipRect.bottom = getHeight();
                break;
            case RIGHT:
                // RIGHT grows from the right edge: a width of 300 at progress 5000 clips to the
                // range 150 to 300.
                clipRect.left = getWidth() - progressRealWidth;
                clipRect.right = getWidth();
                clipRect.top = 0;
                clipRect.bottom = getHeight();
                break;
            case TOP:
                clipRect.left = 0;
                clipRect.right = getWidth();
                // TOP keeps the part above progressRealHeight: height 200 at progress 2500 gives
                // bottom 50, showing rows 0..50.
                clipRect.top = 0;
                clipRect.bottom = progressRealHeight;
                break;
            case BOTTOM:
                clipRect.left = 0;
                clipRect.right = getWidth();
                // BOTTOM grows upward: a height of 200 at progress 2500 keeps rows 150 to 200.
                clipRect.top = getHeight() - progressRealHeight;
                clipRect.bottom = getHeight();
                break;
        }
        // Logs on every draw that has a background.
        LogUtil.log(clipRect.toShortString() + ", progress=" + progress + ", progressRealWidth=" + progressRealWidth + ", Version=" + Build.VERSION.SDK_INT);
    }
}
