package com.core.base.common.lib.util;

/**
 * The current time in milliseconds.
 */
public class TimeUtil {
    public static long now() {
        return System.currentTimeMillis();
    }
}
