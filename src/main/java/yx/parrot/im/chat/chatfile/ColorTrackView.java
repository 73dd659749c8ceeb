package yx.parrot.im.chat.chatfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab title that changes colour as the pager slides: the part of the text covered by the
 * progress (0 to 1) is drawn in the highlight colour, from the left (direction 0) or from the
 * right (direction 1).
 */
public class ColorTrackView extends TextView {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF1A7CF2");

    private float progress;
    private int direction;

    public ColorTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        int split = (int) (getWidth() * progress);
        int baseColor = getCurrentTextColor();
        canvas.save();
        if (direction == 0) {
            canvas.clipRect(0, 0, split, getHeight());
        } else {
            canvas.clipRect(getWidth() - split, 0, getWidth(), getHeight());
        }
        canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
        getPaint().setColor(HIGHLIGHT_COLOR);
        getLayout().draw(canvas);
        getPaint().setColor(baseColor);
        canvas.restore();
    }
}
