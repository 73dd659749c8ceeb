package com.sdk.client.core.base.concurrent.task.queue.api;

/**
 * TaskQueue.
 */
public class TaskQueue {
    public TaskQueue(String a0) {
    }

    public void post(Object a0) {
    }
}
