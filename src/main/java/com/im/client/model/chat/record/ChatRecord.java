package com.im.client.model.chat.record;

import com.core.app.model.chat.section.ChatSummary;
import com.core.client.chat.data.session.type.ConversationType;
import com.im.client.model.user.UserRef;
import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Sender;
import com.core.data.chat.entity.ResEntity;
import com.kit.core.model.message.info.MessageInfo;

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
    private MessageInfo chatInfo;
    private ChatSummary summary;

    public ChatRecord(long id, long localId, long timestamp, String content, UserRef senderUser, UserRef peerUser, EmotionExtra emotionExtra) {
        this.id = id;
        this.localId = localId;
        this.timestamp = timestamp;
        this.content = content;
        this.senderUser = senderUser;
        this.peerUser = peerUser;
        this.emotionExtra = emotionExtra;
    }

    /** A conversation's record: the conversation list's row, its last message the record's text. */
    public ChatRecord(ChatSummary summary) {
        this(summary.getRoomId(), 0L, summary.getLastMessageTime(), summary.getLastMessageContent(), null, null, null);
        this.summary = summary;
    }

    public String getAvatarUrl() {
        return summary == null ? "" : summary.getAvatarUrl();
    }

    public ConversationType getConversationType() {
        return summary == null ? null : summary.getConversationType();
    }

    /** The record's text: for a conversation's record, its last message. */
    public String getLastMessageContent() {
        return content;
    }

    /** When the record was sent. */
    public long getLastMessageTime() {
        return timestamp;
    }

    /** Who sent the record, as the chat's media tabs name them. */
    public ResEntity getResEntity() {
        return senderUser instanceof Sender ? ((Sender) senderUser).getResEntity() : null;
    }

    public long getMessageId() {
        return id;
    }

    /** The day-group key of a chat's links tab: when the record was sent. */
    public long getType() {
        return timestamp;
    }

    /** The record's own text (for a stored link, the message uuid), which identifies it in a list. */
    public String getExtra() {
        return content;
    }

    /** The stored message the record was made from, when it came from this device's store. */
    public MessageInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(MessageInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** For a conversation's record, its id is the conversation's room. */
    public long getRoomId() {
        return id;
    }

    public String getTitle() {
        return summary == null ? "" : summary.getTitle();
    }

    public int getUnreadCount() {
        return summary == null ? 0 : summary.getUnreadCount();
    }

    public long getUserId() {
        return summary == null ? 0 : summary.getUserId();
    }

    public enum ChatType {
        GROUP_CHAT, PRIVATE_CHAT, SECURED_PRIVATE_CHAT
    }

}
