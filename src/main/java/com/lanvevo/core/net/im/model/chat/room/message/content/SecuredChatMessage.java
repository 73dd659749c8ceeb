package com.lanvevo.core.net.im.model.chat.room.message.content;

/**
 * SecuredChatMessage.
 */
public class SecuredChatMessage {
    public long getRoomId() {
        return 0;
    }

    public String getUuid() {
        return null;
    }
}
