package com.core.common.event.chat.group.message.revoke;

/**
 * MessageRevokedEvent.
 */
public class MessageRevokedEvent {
    public long getChatId() {
        return 0;
    }

    public Object getResultCode() {
        return null;
    }

    public long getSeq() {
        return 0;
    }

    public String getUuid() {
        return "";
    }
}
