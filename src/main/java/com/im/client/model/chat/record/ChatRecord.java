package com.im.client.model.chat.record;

import com.core.client.chat.data.session.type.ConversationType;
import com.im.client.model.user.UserRef;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * ChatRecord.
 */
public class ChatRecord {
    private long id;
    private long localId;
    private long timestamp;
    private String content;
    private UserRef senderUser;
    private UserRef peerUser;
    private EmotionExtra emotionExtra;

    public ChatRecord(long id, long localId, long timestamp, String content, UserRef senderUser, UserRef peerUser, EmotionExtra emotionExtra) {
        this.id = id;
        this.localId = localId;
        this.timestamp = timestamp;
        this.content = content;
        this.senderUser = senderUser;
        this.peerUser = peerUser;
        this.emotionExtra = emotionExtra;
    }

    public String getAvatarUrl() {
        return "";
    }

    public ConversationType getConversationType() {
        return null;
    }

    public String getLastMessageContent() {
        return "";
    }

    /** When the record was sent. */
    public long getLastMessageTime() {
        return timestamp;
    }

    public Object getResEntity() {
        return null;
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

    public enum ChatType {
        GROUP_CHAT, PRIVATE_CHAT, SECURED_PRIVATE_CHAT
    }

}
