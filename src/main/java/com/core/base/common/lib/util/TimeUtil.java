package com.core.base.common.lib.util;

/**
 * TimeUtil.
 */
public class TimeUtil {
    public static long now() {
        return 0;
    }
}
