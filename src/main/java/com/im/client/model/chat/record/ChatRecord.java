package com.im.client.model.chat.record;

import com.im.client.model.user.UserRef;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * ChatRecord.
 */
public class ChatRecord {
    public static Object ChatType;

    public ChatRecord(long a0, long a1, long a2, String a3, UserRef a4, UserRef a5, EmotionExtra a6) {
    }

    public String getAvatarUrl() {
        return null;
    }

    public Object getConversationType() {
        return null;
    }

    public String getLastMessageContent() {
        return null;
    }

    public long getLastMessageTime() {
        return 0;
    }

    public Object getResEntity() {
        return null;
    }

    public long getRoomId() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public int getUnreadCount() {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    public static class ChatType {
    }

}
