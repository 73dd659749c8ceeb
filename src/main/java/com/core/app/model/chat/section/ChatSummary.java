package com.core.app.model.chat.section;

import com.core.client.chat.data.session.type.ConversationType;
import com.sdk.model.chat.message.state.MessageStatus;

/**
 * ChatSummary.
 */
public class ChatSummary {
    public String getAvatarUrl() {
        return "";
    }

    public ConversationType getConversationType() {
        return null;
    }

    public String getLastMessageContent() {
        return "";
    }

    public long getLastMessageTime() {
        return 0;
    }

    public long getRoomId() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public int getUnreadCount() {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    /**
 * ChatType.
 */
    public static class ChatType extends MessageStatus {
        public static final int GROUP_CHAT = 0;
        public static final int STRANGER_CHAT_ARCHIVE = 0;
    }
}
