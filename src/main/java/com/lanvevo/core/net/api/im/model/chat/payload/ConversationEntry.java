package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * ConversationEntry.
 */
public class ConversationEntry {
    public Object getChatType() {
        return null;
    }

    public Object getContent() {
        return null;
    }

    public Object getTargetId() {
        return null;
    }
}
