/*
 * Decides per gesture whether the scroll view takes touches from its children. When the weakly
 * held interceptor is present and answers canIntercept true, it never intercepts. Otherwise it
 * adds up horizontal and vertical movement since the last down event and asks a GestureDetector
 * whose onScroll reports vertical-leaning steps; a drag whose horizontal total is larger, and that
 * the detector does not claim, is left to the children.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.lanvevo.android.cache.CacheUtils;

import java.lang.ref.WeakReference;

public class ScrollViewExt extends ScrollView{
    public static interface ScrollInterceptor {
        boolean canIntercept();
    }
    
    private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener());
    private WeakReference<ScrollInterceptor> interceptorRef;
    private boolean allowIntercept = true;
    private float totalDx, totalDy;
    private float lastX, lastY;

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ScrollInterceptor interceptor = CacheUtils.WeakRefHelper.getReferent(interceptorRef);
        if (interceptor == null || !interceptor.canIntercept()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // An up event resets the flag for the next gesture.
                allowIntercept = true;
            }
            // True only when onScroll sees a step at least as vertical as horizontal.
            boolean detectorClaims = gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = event.getX();
                    lastY = event.getY();
                    totalDx = totalDy = 0;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float curX = event.getX();
                    float curY = event.getY();
                    // Absolute steps are summed, so moving +10 then -10 in x counts as 20.
                    totalDx += Math.abs(curX - lastX);
                    totalDy += Math.abs(curY - lastY);
                    lastX = curX;
                    lastY = curY;
                    // Horizontal-dominant movement that the detector does not claim is left to the
                    // child.
                    if (totalDx > totalDy && !detectorClaims) {
                        return false;
                    }
                    break;
                }
            }
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return allowIntercept ? (Math.abs(distanceY) >= Math.abs(distanceX)) : allowIntercept;
        }
    }

}
