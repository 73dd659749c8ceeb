package com.core.protocol.packet.chat.media.call;

/**
 * The server's answer to a call invite, with its result code (0 when the invite was taken). The
 * callee's copy of it carries the caller's offer.
 */
public class CallReplyPacket extends CallOfferPacket {
    private final int resultCode;

    public CallReplyPacket(long senderId, long receiverId, String sessionId, int type, long timeoutSeconds,
                           int resultCode) {
        super(senderId, receiverId, sessionId, type, timeoutSeconds);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
