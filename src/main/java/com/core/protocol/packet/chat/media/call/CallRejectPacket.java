package com.core.protocol.packet.chat.media.call;

/**
 * A call rejected by its receiver.
 */
public class CallRejectPacket {
    private final int type;
    private final long senderId;
    private final long receiverId;

    public CallRejectPacket(int type, long senderId, long receiverId) {
        this.type = type;
        this.senderId = senderId;
        this.receiverId = receiverId;
    }

    public int getType() {
        return type;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }
}
