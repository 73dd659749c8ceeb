package com.core.im.event.revoke;

/**
 * The answer to a request to revoke a message: the chat, the message and the result code (0 done,
 * 2 no such message, 4 too late to revoke).
 */
public class RevokeResultEvent {

    private final long roomId;
    private final String messageUuid;
    private final int resultCode;

    public RevokeResultEvent(long roomId, String messageUuid, int resultCode) {
        this.roomId = roomId;
        this.messageUuid = messageUuid;
        this.resultCode = resultCode;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getMessageUuid() {
        return messageUuid;
    }

    public int getResultCode() {
        return resultCode;
    }
}
