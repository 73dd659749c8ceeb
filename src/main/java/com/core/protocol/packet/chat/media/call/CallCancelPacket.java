package com.core.protocol.packet.chat.media.call;

/**
 * A call cancelled by its caller.
 */
public class CallCancelPacket {
    private final int type;

    public CallCancelPacket(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
