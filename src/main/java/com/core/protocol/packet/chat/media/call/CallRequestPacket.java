package com.core.protocol.packet.chat.media.call;

/**
 * An incoming call invite.
 */
public class CallRequestPacket extends CallOfferPacket {

    public CallRequestPacket(long senderId, long receiverId, String sessionId, int type, long timeoutSeconds) {
        super(senderId, receiverId, sessionId, type, timeoutSeconds);
    }
}
