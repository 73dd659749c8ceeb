package com.core.base.common.lib.util;

/**
 * A unit of work that TaskExecutor runs off the main thread.
 */
public interface Task {

    void execute();
}
