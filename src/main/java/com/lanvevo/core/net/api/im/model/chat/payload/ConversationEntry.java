package com.lanvevo.core.net.api.im.model.chat.payload;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;

/**
 * ConversationEntry.
 */
public class ConversationEntry {
    public ChatType getChatType() {
        return null;
    }

    public MessageContent getContent() {
        return null;
    }

    public Object getTargetId() {
        return null;
    }
}
