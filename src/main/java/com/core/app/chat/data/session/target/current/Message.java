package com.core.app.chat.data.session.target.current;

import com.core.data.chat.type.ChatType;

/**
 * The message a chat currently points at: its chat, the chat's type and the message's key.
 */
public class Message {
    private final long chatId;
    private final ChatType chatType;
    private final String key;

    public Message(long chatId, ChatType chatType, String key) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.key = key;
    }

    public long getChatId() {
        return chatId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getKey() {
        return key;
    }
}
