package com.lanvevo.android.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** A task posted for an activity; it holds the activity weakly so a pending post does not leak it. */
public abstract class ActivityRunnable implements Runnable {

    private final WeakReference<Activity> activity;

    public ActivityRunnable(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
