package com.lanvevo.core.net.api.im.model.chat.payload;

import com.app.chat.message.model.content.types.MessageContent;

/**
 * ConversationEntry.
 */
public class ConversationEntry {
    public Object getChatType() {
        return null;
    }

    public MessageContent getContent() {
        return null;
    }

    public Object getTargetId() {
        return null;
    }
}
