package com.core.base.network.api.util;

/**
 * The current time in milliseconds.
 */
public class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
