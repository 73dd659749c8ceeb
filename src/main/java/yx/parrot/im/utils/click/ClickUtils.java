package yx.parrot.im.utils.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Filters repeated taps: a click on the same view within the interval counts as a fast click.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    /** Set an interval back, so that the first click is never a fast one. */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int viewId = view == null ? View.NO_ID : view.getId();
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
