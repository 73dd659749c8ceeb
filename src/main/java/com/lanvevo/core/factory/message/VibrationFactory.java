package com.lanvevo.core.factory.message;

import com.kit.core.model.message.info.MessageInfo;

/**
 * VibrationFactory.
 */
public class VibrationFactory {
    public static MessageInfo create(long ownerId) {
        return null;
    }
}
