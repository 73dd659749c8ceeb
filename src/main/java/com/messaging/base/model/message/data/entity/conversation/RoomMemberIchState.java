package com.messaging.base.model.message.data.entity.conversation;

/**
 * RoomMemberIchState.
 */
public class RoomMemberIchState {
    public long getCs() {
        return 0;
    }

    public Object getRoomId() {
        return null;
    }
}
