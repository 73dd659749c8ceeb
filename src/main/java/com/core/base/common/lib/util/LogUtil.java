package com.core.base.common.lib.util;

import android.util.Log;

/**
 * The app's logger: every level goes to logcat under one tag. Debug and verbose output is written only
 * when logcat is set to show it for the tag ({@code adb shell setprop log.tag.ParrotIM DEBUG}).
 */
public final class LogUtil {

    private static final String TAG = "ParrotIM";

    private LogUtil() {
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static boolean isEnabled() {
        return isDebugEnabled();
    }

    public static void verbose(Object message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void debug(Object message) {
        if (isDebugEnabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void log(Object message) {
        if (message instanceof Throwable) {
            Log.w(TAG, (Throwable) message);
        } else {
            debug(message);
        }
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, "", (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void e(Throwable e) {
        error(e);
    }

    public static void logMessage(String message) {
        error(message);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    /** Exceptions worth a report (auth failures and the like); logged as errors. */
    public static void reportException(Throwable e) {
        error(e);
    }
}
