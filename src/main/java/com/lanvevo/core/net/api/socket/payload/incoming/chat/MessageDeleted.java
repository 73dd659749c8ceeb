package com.lanvevo.core.net.api.socket.payload.incoming.chat;

/**
 * A private message was deleted: the message's id, its sender and when.
 */
public class MessageDeleted {
    private final String mdId;
    private final long senderId;
    private final long time;

    public MessageDeleted(String mdId, long senderId, long time) {
        this.mdId = mdId;
        this.senderId = senderId;
        this.time = time;
    }

    public String mdId() {
        return mdId;
    }

    public long senderId() {
        return senderId;
    }

    public long time() {
        return time;
    }
}
