package com.lanvevo.facade.protocol.data.push.event.chat.message;

/**
 * ChatStateEvent.
 */
public class ChatStateEvent {
    public Object getChatType() {
        return null;
    }

    public Object getRoomId() {
        return null;
    }
}
