package com.lanvevo.facade.protocol.data.push.event.chat.message;

import com.core.data.chat.type.ChatType;

/**
 * The peer of a chat changed what it is doing in the chat (its chat state).
 */
public class ChatStateEvent {
    private final ChatType chatType;
    private final long roomId;

    public ChatStateEvent(ChatType chatType, long roomId) {
        this.chatType = chatType;
        this.roomId = roomId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getRoomId() {
        return roomId;
    }
}
