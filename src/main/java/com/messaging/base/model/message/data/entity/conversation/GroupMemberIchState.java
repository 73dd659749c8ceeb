package com.messaging.base.model.message.data.entity.conversation;

/**
 * GroupMemberIchState.
 */
public class GroupMemberIchState {
    public long getCs() {
        return 0;
    }

    public long getRoomId() {
        return 0;
    }
}
