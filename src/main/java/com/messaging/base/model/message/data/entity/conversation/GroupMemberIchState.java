package com.messaging.base.model.message.data.entity.conversation;

/**
 * How far the member list of one group ("rid") was synced: its cursor ("cs").
 */
public class GroupMemberIchState {
    private final long roomId;
    private final long cs;

    public GroupMemberIchState(long roomId, long cs) {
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
