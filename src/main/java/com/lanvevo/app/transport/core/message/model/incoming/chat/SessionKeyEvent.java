package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.base.app.model.chat.message.type.operation.secure.session.SessionKeyMessage.SessionSecureType;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.transport.protocol.message.model.inbound.common.ErrorResponse;

/**
 * SessionKeyEvent.
 */
public class SessionKeyEvent extends ErrorResponse {
    private long msuid;
    private long recipientId;
    private ChatType chatType;
    private SessionSecureType secureMessageType;
    private String rsakey;

    public SessionKeyEvent(long msuid, long recipientId, ChatType chatType, SessionSecureType secureMessageType, String rsakey) {
        this.msuid = msuid;
        this.recipientId = recipientId;
        this.chatType = chatType;
        this.secureMessageType = secureMessageType;
        this.rsakey = rsakey;
    }
}
