package com.foundation.core.framework.api.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs preload jobs on a small pool of background threads. */
public final class BackgroundExecutor {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "background-executor");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    public static void post(Runnable runnable) {
        POOL.execute(runnable);
    }
}
