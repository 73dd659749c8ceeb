package yx.parrot.im.widget.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The floating window of a minimised game: an image the user drags around the screen (the drag
 * goes to the MoveListener, which shows the remove area) and taps to go back to the game. Dropped
 * on the remove area it is dismissed.
 */
public class FloatingView extends FrameLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final ImageView imageView;
    private final int touchSlop;
    private final int size;
    private MoveListener moveListener;
    private FloatingViewListener eventListener;
    private final Rect safeInsets = new Rect();
    private int initX = Integer.MIN_VALUE;
    private int initY = Integer.MIN_VALUE;
    private float shapeRatio = 1.0F;
    private int overMargin;
    private boolean animateInitialMove = true;
    private boolean isClosing;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private long downTime;
    private boolean moved;

    public FloatingView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size = (int) (56 * metrics.density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = size;
        params.height = size;
    }

    public void setMoveEvent(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setmEventListener(FloatingViewListener listener) {
        this.eventListener = listener;
    }

    public void setActiveImageUrl(String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setInitCoords(int x, int y) {
        initX = x;
        initY = y;
    }

    public void setShape(float ratio) {
        shapeRatio = ratio;
        params.height = (int) (size / (ratio <= 0 ? 1.0F : ratio));
    }

    public void setOverMargin(int margin) {
        overMargin = margin;
    }

    public void setAnimateInitialMove(boolean animate) {
        animateInitialMove = animate;
    }

    public void setSafeInsetRect(Rect insets) {
        safeInsets.set(insets);
    }

    public void setIsClosing(boolean closing) {
        isClosing = closing;
    }

    /** Window parameters for WindowManager.addView: the start position, or the right edge when none was set. */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        params.x = initX == Integer.MIN_VALUE ? metrics.widthPixels - params.width - safeInsets.right + overMargin : initX;
        params.y = initY == Integer.MIN_VALUE ? metrics.heightPixels / 3 : initY;
        return params;
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    /** Tells the listener the window is closed; the controller removes it. */
    public void dismiss() {
        if (eventListener != null) {
            eventListener.onDismissed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClosing || getVisibility() != VISIBLE) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                downTime = event.getEventTime();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    if (isAttachedToWindow()) {
                        windowManager.updateViewLayout(this, params);
                    }
                    if (moveListener != null) {
                        moveListener.onDurationChanged(event.getEventTime() - downTime);
                        moveListener.onViewMoved(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    if (moveListener != null) {
                        Rect bounds = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
                        moveListener.onBoundsChanged(bounds, this);
                    }
                } else if (eventListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    eventListener.onRestored();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
