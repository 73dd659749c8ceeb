package com.lanvevo.core.net.im.model.chat.room.message.content;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

/**
 * SecuredChatMessage.
 */
public class SecuredChatMessage extends ChatMessageProto {
    public long getRoomId() {
        return 0;
    }

    public String getUuid() {
        return null;
    }
}
