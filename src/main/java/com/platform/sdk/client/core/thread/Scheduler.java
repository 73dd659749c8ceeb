package com.platform.sdk.client.core.thread;

import com.core.common.base.util.task.TaskScheduler;

/**
 * Runs a task later, off the calling thread.
 */
public final class Scheduler {

    private Scheduler() {
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        TaskScheduler.schedule(task, delayMillis);
    }
}
