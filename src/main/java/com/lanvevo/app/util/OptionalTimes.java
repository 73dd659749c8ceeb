package com.lanvevo.app.util;

import com.google.common.collect.ImmutableList;

/**
 * OptionalTimes.
 */
public class OptionalTimes {
    public static ImmutableList<Long> toIdList(Object a0) {
        return null;
    }
}
