package com.shared.core.lib.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread that runs posted work in order. */
public final class WorkerThread {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "worker");
        thread.setDaemon(true);
        return thread;
    });

    private WorkerThread() {
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
