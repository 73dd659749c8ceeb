/*
 * ViewPager whose swipe paging can be switched off with setPagingEnabled. While it is off,
 * onTouchEvent and onInterceptTouchEvent both return false, so drags do not turn pages and the
 * pager never takes touches away from its children, which still receive them through dispatch.
 * Exceptions thrown by the base class's intercept logic are swallowed and count as no intercept.
 */
package yx.parrot.im.chat.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    /**
     * True from both constructors until setPagingEnabled changes it.
     */
    private boolean pagingEnabled;

    public HackyViewPager(Context context) {
        super(context);
        pagingEnabled = true;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            // 忽略拦截处理中的异常，不拦截事件
            return false;
        }
    }

    /*
     * 无论分页是否开启，都交给父类分发事件。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return pagingEnabled ? super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    /**
     * Set whether paging by swiping is enabled.
     * 
     * True to enable paging, false to disable. Default enabled state is true.
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

}
