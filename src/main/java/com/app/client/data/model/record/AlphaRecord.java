package com.app.client.data.model.record;

/**
 * A message waiting to be sent again: how often it was sent, its room and its place there ("send_times", "room_id", "cursor").
 */
public class AlphaRecord {

    private final int sendTimes;
    private final long roomId;
    private final long cursor;

    public AlphaRecord(int sendTimes, long roomId, long cursor) {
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
