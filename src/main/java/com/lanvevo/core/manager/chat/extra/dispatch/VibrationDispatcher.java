package com.lanvevo.core.manager.chat.extra.dispatch;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatStore;

/**
 * VibrationDispatcher.
 */
public class VibrationDispatcher {
    public void dispatch(MessageInfo a0) {
    }

    public static ChatStore getInstance() {
        return null;
    }

    public static class MessageInfo {
    }

}
