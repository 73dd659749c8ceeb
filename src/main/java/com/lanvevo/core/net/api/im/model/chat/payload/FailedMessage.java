package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * FailedMessage.
 */
public class FailedMessage {
    public Object getChatType() {
        return null;
    }

    public long getTargetId() {
        return 0;
    }

    public String getUuid() {
        return "";
    }
}
