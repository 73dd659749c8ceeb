package com.lanvevo.framework.protocol.chat.room.message.request.setting;

/**
 * Turns a group's notifications back on.
 */
public class ReopenGroupMuteRequest {

    private final long groupId;

    public ReopenGroupMuteRequest(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
