package com.platform.common.im.core.net;

import android.util.Log;

/**
 * The connection layer's log: socket, reconnection and server selection messages go to logcat
 * under their own tag, so they can be followed apart from the rest of the app.
 */
public final class DebugLogger {

    private static final String TAG = "ImConnection";

    private DebugLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
