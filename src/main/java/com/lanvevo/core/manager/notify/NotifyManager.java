package com.lanvevo.core.manager.notify;

import com.core.data.chat.type.ChatType;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatStore;

/**
 * NotifyManager.
 */
public class NotifyManager {
    public static ChatStore getInstance() {
        return null;
    }

    public boolean isRoomMuted(long a0, ChatType a1) {
        return false;
    }

    public void show(MessageInfo a0) {
    }

    public static class MessageInfo {
    }

}
