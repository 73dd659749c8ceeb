package com.lanvevo.core.net.api.im.model.chat.payload;

import com.core.data.chat.type.ChatType;

/**
 * FailedMessage.
 */
public class FailedMessage {
    public ChatType getChatType() {
        return null;
    }

    public long getTargetId() {
        return 0;
    }

    public String getUuid() {
        return "";
    }
}
