package com.lanvevo.android.cache;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers for the local cache's log lines. */
public final class LocalPathUtils {

    /** Turns an exception into the text of its stack trace, for a log line. */
    public static final ExceptionFormatter exceptionFormatter = new ExceptionFormatter();

    private LocalPathUtils() {
    }

    public static final class ExceptionFormatter {

        private ExceptionFormatter() {
        }

        public String getStackTrace(Throwable throwable) {
            StringWriter text = new StringWriter();
            throwable.printStackTrace(new PrintWriter(text));
            return text.toString();
        }
    }
}
