package com.core.base.thread;

import yx.parrot.im.chat2.TaskExecutor;

/** Posts work off the main thread. */
public final class ThreadPoster {

    private ThreadPoster() {
    }

    public static void runInBackground(Runnable task) {
        TaskExecutor.getInstance().runInBackground(task);
    }
}
