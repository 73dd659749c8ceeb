package com.app.client.data.model.record;

/**
 * A room's send counter at a place in the room.
 */
public class BetaRecord {

    private final int sendTimes;
    private final long roomId;
    private final long cursor;

    public BetaRecord(int sendTimes, long roomId, long cursor) {
        this.sendTimes = sendTimes;
        this.roomId = roomId;
        this.cursor = cursor;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getCursor() {
        return cursor;
    }
}
