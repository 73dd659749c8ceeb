package com.core.base.network.api.util;

/**
 * Clock.
 */
public class Clock {
    public static Object now() {
        return null;
    }
}
