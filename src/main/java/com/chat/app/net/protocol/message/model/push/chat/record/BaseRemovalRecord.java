package com.chat.app.net.protocol.message.model.push.chat.record;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

/**
 * A removal of one message: the conversation (its type and id), the message (its client uuid
 * and server id), its format and when the removal was done ("oprtcs"). A removal that carries
 * an operation time changes what is stored and moves the stored operation time on.
 */
public abstract class BaseRemovalRecord implements RemovalRecord {

    private final ChatType chatType;
    private final long serverMessageId;
    private final String uuid;
    private final long ownerId;
    private final int messageFormat;
    private final long operateTime;

    protected BaseRemovalRecord(ChatType chatType, long serverMessageId, String uuid, long ownerId,
                                int messageFormat, long operateTime) {
        this.chatType = chatType;
        this.serverMessageId = serverMessageId;
        this.uuid = uuid;
        this.ownerId = ownerId;
        this.messageFormat = messageFormat;
        this.operateTime = operateTime;
    }

    public abstract Payload getRemovalType();

    @Override
    public boolean isValid() {
        return true;
    }

    public boolean needsUpdate() {
        return operateTime > 0;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public String getUuid() {
        return uuid;
    }

    /** The group, or in a private chat the other user, the message belongs to. */
    public long getConversationId() {
        return ownerId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getMessageFormat() {
        return messageFormat;
    }

    public long getOperateTime() {
        return operateTime;
    }
}
