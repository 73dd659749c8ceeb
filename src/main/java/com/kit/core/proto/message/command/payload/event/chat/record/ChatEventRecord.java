package com.kit.core.proto.message.command.payload.event.chat.record;

/**
 * An event in a private chat: whether it is a self-destruct, the chat (owner), the message it
 * targets and the event's value (for a self-destruct, its time).
 */
public class ChatEventRecord {
    private final boolean selfDestruct;
    private final long ownerId;
    private final long targetId;
    private final int value;

    public ChatEventRecord(boolean selfDestruct, long ownerId, long targetId, int value) {
        this.selfDestruct = selfDestruct;
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.value = value;
    }

    public boolean isSelfDestruct() {
        return selfDestruct;
    }

    public long ownerId() {
        return ownerId;
    }

    public long targetId() {
        return targetId;
    }

    public int value() {
        return value;
    }
}
