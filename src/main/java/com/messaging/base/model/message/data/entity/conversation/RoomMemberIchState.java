package com.messaging.base.model.message.data.entity.conversation;

/**
 * How far the client has synced the member changes of one room: the room and its cursor ("cs").
 */
public class RoomMemberIchState {
    private final long roomId;
    private final long cs;

    public RoomMemberIchState(long roomId, long cs) {
        this.roomId = roomId;
        this.cs = cs;
    }

    public long getCs() {
        return cs;
    }

    public long getRoomId() {
        return roomId;
    }
}
