package com.chat.app.net.protocol.message.model.push.chat.record;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

/**
 * A message its sender took back: who revoked it ("msuid") and the text shown in its place.
 */
public final class RevokeRecord extends BaseRemovalRecord {

    private final long conversationId;
    private final long operatorId;
    private final String revokeText;

    /** The parser names the chat: the group ("msrid"), or in a private chat the other user. */
    public RevokeRecord(ChatType chatType, long conversationId, String uuid, int messageFormat, long operateTime,
                        long operatorId, String revokeText, long ownerId) {
        super(chatType, 0L, uuid, ownerId, messageFormat, operateTime);
        this.conversationId = conversationId;
        this.operatorId = operatorId;
        this.revokeText = revokeText;
    }

    @Override
    public long getConversationId() {
        return conversationId;
    }

    @Override
    public Payload getRemovalType() {
        return Payload.REVOKE;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public String getRevokeText() {
        return revokeText;
    }
}
