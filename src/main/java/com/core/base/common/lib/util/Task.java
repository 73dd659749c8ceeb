package com.core.base.common.lib.util;

/**
 * A unit of work that TaskExecutor runs off the main thread. It is a Runnable too, so the executor
 * takes plain runnables beside tasks, and a lambda given to it is read as a task.
 */
public interface Task extends Runnable {

    void execute();

    @Override
    default void run() {
        execute();
    }
}
