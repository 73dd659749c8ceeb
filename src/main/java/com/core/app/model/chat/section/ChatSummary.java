package com.core.app.model.chat.section;

import com.core.client.chat.data.session.type.ConversationType;

/**
 * One row of the conversation list: the kind of conversation, its room and user, the title and
 * avatar it shows, its last message, its id and when it came, and how many messages are unread.
 */
public class ChatSummary {
    private final ConversationType conversationType;
    private final long roomId;
    private final long userId;
    private final String title;
    private final String avatarUrl;
    private final String lastMessageContent;
    private final long lastMessageId;
    private final long lastMessageTime;
    private final int unreadCount;

    public ChatSummary(ConversationType conversationType, long roomId, long userId, String title,
                       String avatarUrl, String lastMessageContent, long lastMessageId, long lastMessageTime, int unreadCount) {
        this.conversationType = conversationType;
        this.roomId = roomId;
        this.userId = userId;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.lastMessageContent = lastMessageContent;
        this.lastMessageId = lastMessageId;
        this.lastMessageTime = lastMessageTime;
        this.unreadCount = unreadCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUserId() {
        return userId;
    }
}
