package yx.parrot.im.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh that leaves sideways drags to the pager inside it: a drag refreshes only when
 * it goes down further than sideways, past the minimal slop; a drag past the fast slop downwards
 * is always taken.
 */
public class PortraitSwipeRefreshView extends SwipeRefreshLayout {

    private int minDraggedTouchSlop;
    private int fastDraggedTouchSlop = Integer.MAX_VALUE;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public PortraitSwipeRefreshView(Context context) {
        super(context);
    }

    public PortraitSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDraggedTouchSlop(int slop) {
        this.minDraggedTouchSlop = slop;
    }

    public void setFastDraggedTouchSlop(int slop) {
        this.fastDraggedTouchSlop = slop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - startX);
                float dy = event.getY() - startY;
                if (dy < fastDraggedTouchSlop && (horizontalDrag || (dx > minDraggedTouchSlop && dx > Math.abs(dy)))) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
