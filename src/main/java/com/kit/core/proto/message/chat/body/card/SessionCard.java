package com.kit.core.proto.message.chat.body.card;

/**
 * A session card: the room it names.
 */
public class SessionCard {
    private final long roomId;

    public SessionCard(long roomId) {
        this.roomId = roomId;
    }

    public long roomId() {
        return roomId;
    }
}
