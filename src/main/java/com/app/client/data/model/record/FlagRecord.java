package com.app.client.data.model.record;

/**
 * A message waiting to be sent again, with the user who sent it ("message_sender_id").
 */
public class FlagRecord {

    private final int sendTimes;
    private final long roomId;
    private final long cursor;
    private final String uuid;
    private final long messageSenderId;

    public FlagRecord(int sendTimes, long roomId, long cursor, String uuid, long messageSenderId) {
        this.sendTimes = sendTimes;
        this.roomId = roomId;
        this.cursor = cursor;
        this.uuid = uuid;
        this.messageSenderId = messageSenderId;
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

    public String getUuid() {
        return uuid;
    }

    public long getMessageSenderId() {
        return messageSenderId;
    }
}
