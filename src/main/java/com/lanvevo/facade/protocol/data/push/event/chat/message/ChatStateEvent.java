package com.lanvevo.facade.protocol.data.push.event.chat.message;

import com.core.data.chat.type.ChatType;

/**
 * ChatStateEvent.
 */
public class ChatStateEvent {
    public ChatType getChatType() {
        return null;
    }

    public Object getRoomId() {
        return null;
    }
}
