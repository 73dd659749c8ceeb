package yx.parrot.im.exception;

import android.content.Context;

import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;

/**
 * Writes an uncaught exception to the cache log file, then hands it to the handler that was
 * installed before (which ends the process as usual).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CacheManager.getInstance().appendLog("[crash] thread " + thread.getName() + "\n"
                + CacheUtils.Exceptions.getStackTrace(error));
        CacheManager.getInstance().flush();
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
