package com.kit.core.factory;

import com.kit.core.model.message.info.MessageInfo;

/**
 * VibrationMessageFactory.
 */
public class VibrationMessageFactory {
    public static MessageInfo create(long a0, String a1, long a2, long a3, int a4) {
        return null;
    }
}
