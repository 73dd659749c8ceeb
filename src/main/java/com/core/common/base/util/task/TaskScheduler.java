package com.core.common.base.util.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks after a delay on one background thread. Scheduling a task that is already waiting
 * replaces its earlier run, and cancel drops it.
 */
public final class TaskScheduler {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskScheduler");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private static final Map<Runnable, ScheduledFuture<?>> PENDING = new ConcurrentHashMap<>();

    private TaskScheduler() {
    }

    public static void schedule(final Runnable task, long delayMillis) {
        cancel(task);
        ScheduledFuture<?> future = EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                PENDING.remove(task);
                task.run();
            }
        }, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
        PENDING.put(task, future);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        schedule(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        ScheduledFuture<?> future = PENDING.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
