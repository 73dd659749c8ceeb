package com.lanvevo.android.util;

import android.app.Activity;

/**
 * Whether an activity can still take new windows (popups, dialogs).
 */
public final class ActivityState {

    private ActivityState() {
    }

    /** True when the activity is gone or on its way out. */
    public static boolean isBlocked(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
