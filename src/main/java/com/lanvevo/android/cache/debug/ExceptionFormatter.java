package com.lanvevo.android.cache.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A throwable as text with its stack trace, for the log.
 */
public class ExceptionFormatter {

    public static String format(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
