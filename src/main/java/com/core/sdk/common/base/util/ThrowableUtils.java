package com.core.sdk.common.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Text forms of exceptions. */
public final class ThrowableUtils {

    private ThrowableUtils() {
    }

    public static String toStackString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
