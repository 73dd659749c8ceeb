package com.app.client.data.model.record;

import com.selvevik.client.domain.chat.Payload;

/**
 * A removal waiting to be sent: the message (room, uuid, place), how often it was sent and why it is removed.
 */
public class DeltaRecord {

    private final int sendTimes;
    private final long roomId;
    private final String uuid;
    private final long cursor;
    private final Payload removeType;

    public DeltaRecord(int sendTimes, long roomId, String uuid, long cursor, Payload removeType) {
        this.sendTimes = sendTimes;
        this.roomId = roomId;
        this.uuid = uuid;
        this.cursor = cursor;
        this.removeType = removeType;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getCursor() {
        return cursor;
    }

    public Payload getRemoveType() {
        return removeType;
    }
}
