package com.lanvevo.facade.protocol.packet.socket.inbound.data.message;

import com.core.data.chat.type.ChatType;

/** A member of a group read a message of the group. */
public class GroupChatReadMessage implements ReadMessageEvent {
    private final long groupId;
    private final long readerId;
    private final String messageUuid;
    private final long readTime;

    public GroupChatReadMessage(long groupId, long readerId, String messageUuid, long readTime) {
        this.groupId = groupId;
        this.readerId = readerId;
        this.messageUuid = messageUuid;
        this.readTime = readTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getReaderId() {
        return readerId;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP_CHAT;
    }

    @Override
    public String getMessageUuid() {
        return messageUuid;
    }

    @Override
    public long getReadTime() {
        return readTime;
    }
}
