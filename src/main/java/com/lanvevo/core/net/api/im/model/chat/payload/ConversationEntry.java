package com.lanvevo.core.net.api.im.model.chat.payload;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;

/**
 * The latest message of one conversation as a CLH push gives it: the chat's type, its peer or
 * group, and the message content (null when the content could not be read).
 */
public class ConversationEntry {
    private final ChatType chatType;
    private final long targetId;
    private final MessageContent content;

    public ConversationEntry(ChatType chatType, long targetId, MessageContent content) {
        this.chatType = chatType;
        this.targetId = targetId;
        this.content = content;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getTargetId() {
        return targetId;
    }
}
