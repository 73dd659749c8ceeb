package com.lanvevo.android.cache;

import com.core.base.common.lib.util.LogUtil;

/** Diagnostic lines that are also kept in the cache log file. */
public final class Logger {

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        LogUtil.info(message);
        CacheManager.getInstance().appendLog(message);
    }

    public void error(Object error) {
        LogUtil.error(error);
        CacheManager.getInstance().appendLog("[error] " + (error instanceof Throwable
                ? CacheUtils.Exceptions.getStackTrace((Throwable) error) : String.valueOf(error)));
    }

    /** Logs a failure with its stack trace. */
    public static void error(Throwable error) {
        getInstance().error((Object) error);
    }

    public static void debug(String message) {
        LogUtil.debug(message);
    }
}
