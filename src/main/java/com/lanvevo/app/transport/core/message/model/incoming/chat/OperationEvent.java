package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.base.app.model.chat.message.type.operation.OperationMessage.OperationType;
import com.core.data.chat.type.ChatType;

/**
 * OperationEvent.
 */
public class OperationEvent {
    private long oprtcs;
    private ChatType chatType;
    private long referid;
    private OperationType secureType;

    public OperationEvent(long oprtcs, ChatType chatType, long referid, OperationType secureType) {
        this.oprtcs = oprtcs;
        this.chatType = chatType;
        this.referid = referid;
        this.secureType = secureType;
    }
}
