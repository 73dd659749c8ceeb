package com.core.protocol.packet.chat.media.call;

/**
 * A call signal between two users: who sent it, to whom, for which call session, of which type (1
 * for the secondary call mode) and how many seconds the receiver has to answer.
 */
public class CallOfferPacket {
    private final long senderId;
    private final long receiverId;
    private final String sessionId;
    private final int type;
    private final long timeoutSeconds;

    public CallOfferPacket(long senderId, long receiverId, String sessionId, int type, long timeoutSeconds) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.sessionId = sessionId;
        this.type = type;
        this.timeoutSeconds = timeoutSeconds;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public long getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
