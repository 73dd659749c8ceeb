package com.lanvevo.android.cache;

import android.app.Activity;

/**
 * Back on a main tab leaves the app the way the home button does: the tab host goes to the
 * background with its task, so coming back shows the same tab.
 */
public final class ActivityBackHelper {

    private ActivityBackHelper() {
    }

    public static void onBack(Activity tabHost) {
        if (tabHost != null) {
            tabHost.moveTaskToBack(true);
        }
    }
}
