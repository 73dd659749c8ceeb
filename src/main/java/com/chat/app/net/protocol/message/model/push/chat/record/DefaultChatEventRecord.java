package com.chat.app.net.protocol.message.model.push.chat.record;

import com.chat.app.net.protocol.message.code.result.SendResult;
import com.core.data.chat.type.ChatType;

/**
 * A parsed send result. The frame carries no time, so the time it arrived stands for the server
 * time.
 */
public final class DefaultChatEventRecord extends ChatEventRecord {

    private final SendResult result;
    private final ChatType chatType;
    private final long serverMessageId;
    private final String uuid;
    private final long fromUserId;
    private final long targetId;
    private final boolean secret;
    private final int messageFormat;
    private final long serverTime = System.currentTimeMillis();

    public DefaultChatEventRecord(SendResult result, ChatType chatType, long serverMessageId, String uuid,
                                  long fromUserId, long targetId, boolean secret, int messageFormat) {
        this.result = result;
        this.chatType = chatType;
        this.serverMessageId = serverMessageId;
        this.uuid = uuid;
        this.fromUserId = fromUserId;
        this.targetId = targetId;
        this.secret = secret;
        this.messageFormat = messageFormat;
    }

    @Override
    public SendResult getResult() {
        return result;
    }

    @Override
    public ChatType getChatType() {
        return chatType;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    @Override
    public long getFromUserId() {
        return fromUserId;
    }

    @Override
    public long getServerMessageId() {
        return serverMessageId;
    }

    @Override
    public long getServerTime() {
        return serverTime;
    }

    @Override
    public boolean isSecret() {
        return secret;
    }

    @Override
    public int getMessageFormat() {
        return messageFormat;
    }
}
