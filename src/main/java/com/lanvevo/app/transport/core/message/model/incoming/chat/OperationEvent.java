package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.base.app.model.chat.message.type.operation.OperationMessage.OperationType;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.GroupOperation;

/**
 * OperationEvent.
 */
public class OperationEvent extends GroupOperation {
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
