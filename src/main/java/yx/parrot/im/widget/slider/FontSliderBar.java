package yx.parrot.im.widget.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with evenly spaced ticks and a round thumb that snaps to the nearest tick.
 * Styled through the chained setters, which take effect on {@link #apply()}; the listener hears
 * every new index the user picks.
 */
public class FontSliderBar extends View {

    public interface OnFontSliderChangeListener {
        void onIndexChanged(FontSliderBar bar, int index);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickCount = 5;
    private float tickHeight = 30f;
    private int barColor = 0xFF888888;
    private float textSize = 40f;
    private int textColor = 0xFFFFFFFF;
    private int thumbColor = 0xFFFFFFFF;
    private boolean showLabels = true;
    private int thumbIndex;
    private OnFontSliderChangeListener listener;

    public FontSliderBar(Context context) {
        super(context);
        apply();
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        apply();
    }

    public FontSliderBar setTickCount(int tickCount) {
        this.tickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public FontSliderBar setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontSliderBar setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    public FontSliderBar setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
        return this;
    }

    public void apply() {
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(3f);
        thumbPaint.setColor(thumbColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbIndex = Math.min(thumbIndex, tickCount - 1);
        requestLayout();
        invalidate();
    }

    public void setOnFontSliderChangeListener(OnFontSliderChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbIndex(int index) {
        thumbIndex = Math.max(0, Math.min(tickCount - 1, index));
        invalidate();
    }

    public int getThumbIndex() {
        return thumbIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (tickHeight * 2 + (showLabels ? textSize * 2 : 0)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float tickX(int index) {
        float left = getPaddingLeft() + tickHeight;
        float right = getWidth() - getPaddingRight() - tickHeight;
        return left + (right - left) * index / (tickCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - tickHeight;
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, barPaint);
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - tickHeight / 2, x, y + tickHeight / 2, barPaint);
            if (showLabels) {
                canvas.drawText(String.valueOf(i + 1), x, y - tickHeight, textPaint);
            }
        }
        canvas.drawCircle(tickX(thumbIndex), y, tickHeight / 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < tickCount; i++) {
                if (Math.abs(event.getX() - tickX(i)) < Math.abs(event.getX() - tickX(nearest))) {
                    nearest = i;
                }
            }
            if (nearest != thumbIndex) {
                setThumbIndex(nearest);
                if (listener != null) {
                    listener.onIndexChanged(this, nearest);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
