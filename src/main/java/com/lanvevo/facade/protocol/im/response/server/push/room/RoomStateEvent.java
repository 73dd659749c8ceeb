package com.lanvevo.facade.protocol.im.response.server.push.room;

/**
 * Published when the state of a chat room changed (its settings, members or destruct mode), so
 * the screens that show the room read it again.
 */
public class RoomStateEvent {

    private final long roomId;

    public RoomStateEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
