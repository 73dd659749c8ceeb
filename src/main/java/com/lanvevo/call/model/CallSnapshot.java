package com.lanvevo.call.model;

import com.core.data.chat.type.ChatType;

/**
 * The call in progress as the controller sees it: whether one is active, its chat and the id of
 * the message that stands for it.
 */
public class CallSnapshot {
    private final boolean active;
    private final ChatType chatType;
    private final long targetId;
    private final String messageId;

    public CallSnapshot(boolean active, ChatType chatType, long targetId, String messageId) {
        this.active = active;
        this.chatType = chatType;
        this.targetId = targetId;
        this.messageId = messageId;
    }

    public boolean isActive() {
        return active;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getMessageId() {
        return messageId;
    }
}
