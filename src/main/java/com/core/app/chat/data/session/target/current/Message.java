package com.core.app.chat.data.session.target.current;

import com.core.data.chat.type.ChatType;

/**
 * Message.
 */
public class Message {
    public long getChatId() {
        return 0;
    }

    public ChatType getChatType() {
        return null;
    }

    public String getKey() {
        return "";
    }
}
