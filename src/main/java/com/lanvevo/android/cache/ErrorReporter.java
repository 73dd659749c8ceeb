package com.lanvevo.android.cache;

/**
 * Reports a data problem found on the device (e.g. a voice message without a duration) to the
 * error log.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String message) {
        CacheLogger.getInstance().error(message);
    }
}
