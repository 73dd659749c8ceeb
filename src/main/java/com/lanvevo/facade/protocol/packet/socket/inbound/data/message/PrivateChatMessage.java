package com.lanvevo.facade.protocol.packet.socket.inbound.data.message;

import com.core.data.chat.type.ChatType;

/** The peer of a private chat read a message. */
public class PrivateChatMessage implements ReadMessageEvent {
    private final long readerId;
    private final String messageUuid;
    private final long readTime;

    public PrivateChatMessage(long readerId, String messageUuid, long readTime) {
        this.readerId = readerId;
        this.messageUuid = messageUuid;
        this.readTime = readTime;
    }

    public long getReaderId() {
        return readerId;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.PRIVATE_CHAT;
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
