package com.chat.app.net.protocol.message.model.push.chat.record;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

/**
 * A message its sender took back: who revoked it ("msuid") and the text shown in its place.
 */
public final class RevokeRecord extends BaseRemovalRecord {

    private final long operatorId;
    private final String revokeText;

    public RevokeRecord(ChatType chatType, long serverMessageId, String uuid, int messageFormat, long operateTime,
                        long operatorId, String revokeText, long ownerId) {
        super(chatType, serverMessageId, uuid, ownerId, messageFormat, operateTime);
        this.operatorId = operatorId;
        this.revokeText = revokeText;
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
