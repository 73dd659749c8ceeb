package com.lanvevo.facade.protocol.packet.socket.inbound.data.message;

import com.core.data.chat.type.ChatType;

/** The peer of a secured chat read a message. */
public class SecuredPrivateChatMessage extends PrivateChatMessage {

    public SecuredPrivateChatMessage(long readerId, String messageUuid, long readTime) {
        super(readerId, messageUuid, readTime);
    }

    @Override
    public ChatType getChatType() {
        return ChatType.SECURED_PRIVATE_CHAT;
    }
}
