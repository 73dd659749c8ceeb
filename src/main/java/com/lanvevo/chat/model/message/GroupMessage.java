package com.lanvevo.chat.model.message;

import com.google.common.base.Optional;
import com.core.data.chat.type.ChatType;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * A message of a group chat: the group it belongs to, its seq there, its key and stored payload,
 * and the group announcement it carries, if any.
 */
public class GroupMessage extends MessageConstants {
    private long chatId;
    private long seq;
    private String id;
    private String payload;
    private Optional<String> announcement = Optional.absent();

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP_CHAT;
    }

    public Optional getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(Optional<String> announcement) {
        this.announcement = announcement;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public Object getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }
}
