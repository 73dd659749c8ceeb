package com.kit.core.factory;

import com.kit.core.model.message.info.MessageInfo;

/**
 * VibrationMessageFactory.
 */
public class VibrationMessageFactory {
    public static MessageInfo create(long senderId, String targetUserName, long mdId, long spaceId, int vibrateType) {
        return null;
    }
}
