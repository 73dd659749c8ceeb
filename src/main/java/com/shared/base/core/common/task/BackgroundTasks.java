package com.shared.base.core.common.task;

import android.os.Handler;
import android.os.Looper;

/** Hands the result of background work back to the main thread, where the screens live. */
public final class BackgroundTasks {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundTasks() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
