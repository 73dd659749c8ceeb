package com.lanvevo.android.cache;

import android.util.Log;

/**
 * The log of the chat list's data problems.
 */
public final class CacheLogger {

    private static final String TAG = "CacheLogger";
    private static final CacheLogger INSTANCE = new CacheLogger();

    private CacheLogger() {
    }

    public static CacheLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }
}
