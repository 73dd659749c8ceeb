package com.lanvevo.facade.protocol.im.response.server.push.secured;

/**
 * The answer to a request for a secured chat: who asked, whether the peer accepted, and the
 * room opened for it; a refusal carries its error code.
 */
public class SecuredRoomResult {

    private final long senderId;
    private final long peerId;
    private final long roomId;
    private final boolean accepted;
    private final int errorCode;

    public SecuredRoomResult(long senderId, long peerId, long roomId, boolean accepted, int errorCode) {
        this.senderId = senderId;
        this.peerId = peerId;
        this.roomId = roomId;
        this.accepted = accepted;
        this.errorCode = errorCode;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getPeerId() {
        return peerId;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
