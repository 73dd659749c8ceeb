package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.base.app.model.chat.message.type.operation.OperationMessage.OperationType;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.GroupOperation;

/**
 * An RDLG push: the chat ("referid") of a type, the cursor ("oprtcs") and the operation.
 */
public class OperationEvent extends GroupOperation {
    private final long oprtcs;
    private final ChatType chatType;
    private final long referid;
    private final OperationType operationType;

    public OperationEvent(long oprtcs, ChatType chatType, long referid, OperationType operationType) {
        this.oprtcs = oprtcs;
        this.chatType = chatType;
        this.referid = referid;
        this.operationType = operationType;
    }

    @Override
    public OperationType getOperationType() {
        return operationType;
    }

    @Override
    public ChatType getChatType() {
        return chatType;
    }

    @Override
    public long getReferId() {
        return referid;
    }

    @Override
    public long getCursor() {
        return oprtcs;
    }
}
