package com.lanvevo.core.net.api.im.model.chat.payload;

import com.base.app.model.chat.message.type.operation.OperationMessage.OperationType;
import com.core.data.chat.type.ChatType;

/**
 * An operation another device of the user did on a chat: its kind, the chat (type and id) and the
 * cursor it reached.
 */
public abstract class GroupOperation {
    public abstract OperationType getOperationType();

    public abstract ChatType getChatType();

    public abstract long getReferId();

    public abstract long getCursor();
}
