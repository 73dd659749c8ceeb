package yx.parrot.im.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

/**
 * A picture thumbnail with a round selection mark in a corner, as in the photo pickers. A tap on
 * the mark toggles the selection (when the listener allows it); a tap elsewhere opens the
 * picture. Videos show their length at the bottom, GIFs a "GIF" badge; a grey mask covers
 * selected pictures and pictures that cannot be selected.
 */
public class ImageViewWithSelector extends ImageView {

    /** Which corner holds the selection mark. */
    public enum SelectorPosition {
        Right_Top,
        Right_Bottom
    }

    /** Taps and long presses on the picture. */
    public interface Listener {
        boolean onLongClick(View view);

        void onClick(View view);
    }

    /** Taps on the picture and on the mark; the mark's answer says whether the toggle happens. */
    public interface SelectorListener {
        void onImageClicked(View v);

        boolean onSelectorClicked(View v);
    }

    /** Taps on the mark only (the big-picture viewer). */
    public interface OnSelectorListener {
        void onSelectorCancel(View v);

        boolean onSelectorClick(View v);
    }

    private static final float SELECTOR_DP = 22f;
    private static final float MARGIN_DP = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean selectionDisabled;
    private final float density;
    private SelectorPosition selectorPosition = SelectorPosition.Right_Top;
    private boolean selectedWithSelector;
    private boolean selectable = true;
    private boolean selectorVisible = true;
    private boolean maskVisible;
    private boolean gif;
    private int videoDuration = -1;
    private Listener listener;
    private SelectorListener selectorListener;
    private OnSelectorListener onSelectorListener;
    private boolean downOnSelector;

    public ImageViewWithSelector(Context context) {
        this(context, false);
    }

    /** @param selectionDisabled no mark is shown and nothing can be selected */
    public ImageViewWithSelector(Context context, boolean selectionDisabled) {
        super(context);
        this.selectionDisabled = selectionDisabled;
        this.density = context.getResources().getDisplayMetrics().density;
        init();
    }

    public ImageViewWithSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectionDisabled = false;
        this.density = context.getResources().getDisplayMetrics().density;
        init();
    }

    private void init() {
        setClickable(true);
        setOnLongClickListener(v -> listener != null && listener.onLongClick(v));
    }

    // ---- state

    public void setSelectorPosition(SelectorPosition position) {
        selectorPosition = position == null ? SelectorPosition.Right_Top : position;
        invalidate();
    }

    public boolean isSelectedWithSelector() {
        return selectedWithSelector;
    }

    public void setSelectedWithSelector(boolean selected) {
        selectedWithSelector = selected;
        invalidate();
    }

    public boolean isSelectable() {
        return selectable && !selectionDisabled;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        invalidate();
    }

    public void setSelectorVisible(boolean visible) {
        selectorVisible = visible;
        invalidate();
    }

    public void setMaskVisible(boolean visible) {
        maskVisible = visible;
        invalidate();
    }

    public void setIsGif(boolean gif) {
        this.gif = gif;
        invalidate();
    }

    /** Seconds of a video; negative for a picture. */
    public void setVideoDuration(long seconds) {
        videoDuration = (int) seconds;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(SelectorListener listener) {
        this.selectorListener = listener;
    }

    public void setListener(OnSelectorListener listener) {
        this.onSelectorListener = listener;
    }

    /** Same as a tap on the mark. */
    public void clickSelector() {
        onSelectorTapped();
    }

    // ---- touch

    private RectF selectorRect() {
        float size = SELECTOR_DP * density;
        float margin = MARGIN_DP * density;
        float right = getWidth() - margin;
        float top = selectorPosition == SelectorPosition.Right_Top ? margin : getHeight() - margin - size;
        return new RectF(right - size, top, right, top + size);
    }

    private boolean showsSelector() {
        return selectorVisible && !selectionDisabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF hit = selectorRect();
            float slop = 8 * density;
            hit.inset(-slop, -slop);
            downOnSelector = showsSelector() && hit.contains(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (downOnSelector) {
            onSelectorTapped();
        } else {
            if (selectorListener != null) {
                selectorListener.onImageClicked(this);
            }
            if (listener != null) {
                listener.onClick(this);
            }
        }
        return handled;
    }

    private void onSelectorTapped() {
        if (!isSelectable()) {
            return;
        }
        boolean toggle = true;
        if (selectedWithSelector && onSelectorListener != null) {
            onSelectorListener.onSelectorCancel(this);
        }
        if (onSelectorListener != null) {
            toggle = onSelectorListener.onSelectorClick(this);
        } else if (selectorListener != null) {
            setSelectedWithSelector(!selectedWithSelector);
            if (!selectorListener.onSelectorClicked(this)) {
                setSelectedWithSelector(!selectedWithSelector);
            }
        }
        if (toggle && onSelectorListener == null && selectorListener == null) {
            setSelectedWithSelector(!selectedWithSelector);
        }
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskVisible && (selectedWithSelector || !isSelectable())) {
            canvas.drawColor(selectedWithSelector ? 0x66000000 : 0x99FFFFFF);
        }
        float text = 11 * density;
        paint.setTextSize(text);
        if (videoDuration >= 0) {
            paint.setColor(Color.WHITE);
            String label = String.format(Locale.US, "%d:%02d", videoDuration / 60, videoDuration % 60);
            canvas.drawText(label, 6 * density, getHeight() - 6 * density, paint);
        } else if (gif) {
            paint.setColor(Color.WHITE);
            canvas.drawText("GIF", 6 * density, getHeight() - 6 * density, paint);
        }
        if (!showsSelector()) {
            return;
        }
        RectF rect = selectorRect();
        if (selectedWithSelector) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1AAD19);
            canvas.drawOval(rect, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2 * density);
            paint.setStyle(Paint.Style.STROKE);
            float cx = rect.centerX();
            float cy = rect.centerY();
            float r = rect.width() / 4;
            canvas.drawLine(cx - r, cy, cx - r / 3, cy + r * 2 / 3, paint);
            canvas.drawLine(cx - r / 3, cy + r * 2 / 3, cx + r, cy - r / 2, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x33000000);
            canvas.drawOval(rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            paint.setColor(Color.WHITE);
            canvas.drawOval(rect, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
