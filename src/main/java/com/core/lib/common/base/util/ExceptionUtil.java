package com.core.lib.common.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text forms of exceptions for the log.
 */
public class ExceptionUtil {

    /** The throwable with its stack trace, as printStackTrace writes it. */
    public static String format(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
