package com.lanvevo.app.net.api.msg.model.out.chat;

/**
 * Asks the read status of a chat ("msrid") for one user ("uid"), the keys the server's "RCSL"
 * answer carries.
 */
public class RcslModel {
    private final long roomId;
    private final long userId;

    public RcslModel(long roomId, long userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }
}
