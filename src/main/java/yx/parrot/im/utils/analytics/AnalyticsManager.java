package yx.parrot.im.utils.analytics;

import android.app.Activity;
import android.os.SystemClock;

import com.core.base.common.lib.util.LogUtil;

/** Measures how long each screen stays in front and logs it when the screen pauses. */
public final class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private final java.util.Map<Activity, Long> resumedAt = new java.util.WeakHashMap<>();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onResume(Activity activity) {
        resumedAt.put(activity, SystemClock.elapsedRealtime());
    }

    public synchronized void onPause(Activity activity) {
        Long start = resumedAt.remove(activity);
        if (start != null) {
            LogUtil.info("screen " + activity.getClass().getSimpleName() + " shown "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
