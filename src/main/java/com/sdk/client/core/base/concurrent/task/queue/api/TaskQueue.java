package com.sdk.client.core.base.concurrent.task.queue.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks posted to it one after another, in posting order, on its own named thread.
 */
public class TaskQueue {
    private final ExecutorService executor;

    public TaskQueue(final String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
