package com.chat.app.net.protocol.message.model.push.chat.record;

import com.chat.app.net.protocol.message.code.result.SendResult;
import com.core.data.chat.type.ChatType;

/**
 * The server's answer to one sent chat message: the result, which conversation it belongs to,
 * the client uuid of the message and the id the server gave it.
 */
public abstract class ChatEventRecord {

    public abstract SendResult getResult();

    public abstract ChatType getChatType();

    public abstract String getUuid();

    public abstract long getTargetId();

    public abstract long getFromUserId();

    public abstract long getServerMessageId();

    public abstract long getServerTime();

    public abstract boolean isSecret();

    public abstract int getMessageFormat();

    public boolean isSuccess() {
        return getResult() == SendResult.SUCCEEDED;
    }

    public String getMessageUuid() {
        return getUuid();
    }

    /** The server message id doubles as the message's sequence in its conversation. */
    public long getSequenceId() {
        return getServerMessageId();
    }
}
