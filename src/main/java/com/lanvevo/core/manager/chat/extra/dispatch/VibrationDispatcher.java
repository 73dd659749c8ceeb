package com.lanvevo.core.manager.chat.extra.dispatch;

import com.kit.core.model.message.info.MessageInfo;

/**
 * VibrationDispatcher.
 */
public class VibrationDispatcher {
    private static final VibrationDispatcher INSTANCE = new VibrationDispatcher();

    public void dispatch(MessageInfo a0) {
    }

    public static VibrationDispatcher getInstance() {
        return INSTANCE;
    }
}
