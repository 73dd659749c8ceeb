package com.core.base.common.lib.util;

/**
 * TimeUtil.
 */
public class TimeUtil {
    public static Object now() {
        return null;
    }
}
