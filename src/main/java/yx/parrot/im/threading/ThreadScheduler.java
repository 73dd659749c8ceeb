package yx.parrot.im.threading;

import android.os.Handler;
import android.os.Looper;

import yx.parrot.im.chat2.TaskExecutor;

/** Where a presenter runs its work: loading in the background, showing on the main thread. */
public class ThreadScheduler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void runInBackground(Runnable task) {
        TaskExecutor.getInstance().runInBackground(task);
    }

    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
