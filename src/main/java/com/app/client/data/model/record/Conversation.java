package com.app.client.data.model.record;

/**
 * A message waiting to be sent to a conversation: the send count, the message uuid and place, and the user or group it goes to.
 */
public class Conversation {

    private final int sendTimes;
    private final String uuid;
    private final long cursor;
    private final long targetId;

    public Conversation(int sendTimes, String uuid, long cursor, long targetId) {
        this.sendTimes = sendTimes;
        this.uuid = uuid;
        this.cursor = cursor;
        this.targetId = targetId;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public String getUuid() {
        return uuid;
    }

    public long getCursor() {
        return cursor;
    }

    public long getTargetId() {
        return targetId;
    }
}
