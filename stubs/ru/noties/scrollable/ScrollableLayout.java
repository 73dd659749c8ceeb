// Stand-in for the Scrollable library (ru.noties.scrollable), which no registry serves. Only the
// members the app calls. A vertical layout whose first child (the header) scrolls away before
// the content scrolls: a vertical drag that starts on the draggable view, or anywhere while the
// content cannot scroll further, moves the layout up to the header's height; a fling past that
// limit is handed to the fling-over listener.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private View draggableView;
    private CanScrollVerticallyDelegate canScrollDelegate;
    private OnFlingOverListener flingOverListener;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDraggableView(View view) {
        this.draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        this.flingOverListener = listener;
    }

    private int maxScrollY() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    private boolean contentCanScroll(int direction) {
        return canScrollDelegate != null && canScrollDelegate.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                boolean onDraggable = draggableView != null && event.getY() + getScrollY() >= draggableView.getTop()
                        && event.getY() + getScrollY() <= draggableView.getBottom();
                boolean headerCanMove = dy > 0 ? getScrollY() < maxScrollY() : getScrollY() > 0 && !contentCanScroll(-1);
                if (Math.abs(dy) > 8 && (onDraggable || headerCanMove)) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                scrollTo(0, Math.max(0, Math.min(maxScrollY(), getScrollY() + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (flingOverListener != null && velocity > 0 && getScrollY() >= maxScrollY()) {
                    // The distance left over after the header, about a quarter second of fling.
                    flingOverListener.onFlingOver((int) (velocity / 4), 250L);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
