package com.chat.app.net.protocol.message.model.push.chat.record;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

/**
 * A message this user removed for themselves on another device.
 */
public final class SelfRemovalRecord extends BaseRemovalRecord {

    public SelfRemovalRecord(ChatType chatType, long serverMessageId, String uuid, long ownerId,
                             int messageFormat, long operateTime) {
        super(chatType, serverMessageId, uuid, ownerId, messageFormat, operateTime);
    }

    @Override
    public Payload getRemovalType() {
        return Payload.REMOVE_BY_MYSELF;
    }
}
