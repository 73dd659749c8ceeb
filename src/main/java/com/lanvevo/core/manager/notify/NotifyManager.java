package com.lanvevo.core.manager.notify;

import com.core.data.chat.type.ChatType;
import com.kit.core.model.message.info.MessageInfo;

/**
 * NotifyManager.
 */
public class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    public boolean isRoomMuted(long a0, ChatType a1) {
        return false;
    }

    public void show(MessageInfo a0) {
    }
}
