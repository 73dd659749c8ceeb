package com.kit.core.proto.message.command.payload.event.chat.record;

/**
 * ChatEventRecord.
 */
public class ChatEventRecord {
    public boolean isSelfDestruct() {
        return false;
    }

    public long ownerId() {
        return 0;
    }

    public Object targetId() {
        return null;
    }

    public int value() {
        return 0;
    }
}
