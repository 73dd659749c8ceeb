package com.lanvevo.facade.protocol.packet.socket.inbound.data.message;

import com.core.data.chat.type.ChatType;

/** A read receipt: which message of which kind of chat was read, and when. */
public interface ReadMessageEvent {
    ChatType getChatType();

    String getMessageUuid();

    long getReadTime();
}
