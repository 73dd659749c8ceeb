package com.chat.app.net.protocol.message.model.push.chat.record;

import com.chat.app.net.protocol.message.code.result.SendResult;
import com.core.data.chat.type.ChatType;

/**
 * The record for a frame of a chat type that carries no send result: it succeeds at nothing and
 * points at no conversation.
 */
public final class EmptyChatEventRecord extends ChatEventRecord {

    private static final EmptyChatEventRecord INSTANCE = new EmptyChatEventRecord();

    private EmptyChatEventRecord() {
    }

    public static EmptyChatEventRecord create() {
        return INSTANCE;
    }

    @Override
    public SendResult getResult() {
        return SendResult.UNKNOWN_ERROR;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.UNKNOWN;
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public long getTargetId() {
        return -1;
    }

    @Override
    public long getFromUserId() {
        return -1;
    }

    @Override
    public long getServerMessageId() {
        return -1;
    }

    @Override
    public long getServerTime() {
        return 0;
    }

    @Override
    public boolean isSecret() {
        return false;
    }

    @Override
    public int getMessageFormat() {
        return -1;
    }
}
