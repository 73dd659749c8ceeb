package com.app.client.chat.data.model.record.message;

import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * The message a stored record belongs to: its client uid, whether it came in or went out, and
 * its status and time, which change as the message is sent and read.
 */
public abstract class Message2 {

    private final String uid;
    private final MessageDirection direction;
    private MessageStatus status;
    private long timestamp;

    protected Message2(String uid, MessageDirection direction, MessageStatus status, long timestamp) {
        this.uid = uid;
        this.direction = direction;
        this.status = status;
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
