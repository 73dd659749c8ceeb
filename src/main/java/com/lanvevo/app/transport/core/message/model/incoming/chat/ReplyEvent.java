package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.base.app.model.chat.message.type.operation.secure.reply.ReplyMessage.ReplySecureType;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.transport.protocol.message.model.inbound.common.QueryResponse;

/**
 * ReplyEvent.
 */
public class ReplyEvent extends QueryResponse {
    private long referId;
    private ChatType chatType;
    private ReplySecureType secureMessageType;
    private String content;

    public ReplyEvent(long referId, ChatType chatType, ReplySecureType secureMessageType, String content) {
        this.referId = referId;
        this.chatType = chatType;
        this.secureMessageType = secureMessageType;
        this.content = content;
    }
}
