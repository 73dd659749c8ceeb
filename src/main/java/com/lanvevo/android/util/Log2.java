package com.lanvevo.android.util;

import android.util.Log;

/** Tagged debug log; enabled when logcat shows debug output for "Log2". */
public final class Log2 {

    private static final String TAG = "Log2";
    private static final Log2 INSTANCE = new Log2();

    private Log2() {
    }

    public static Log2 getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Whether the log sink is up (it is as soon as logging is enabled). */
    public boolean isReady() {
        return isEnabled();
    }

    public static void debug(String tag, String message) {
        if (INSTANCE.isEnabled()) {
            Log.d(tag, message);
        }
    }
}
