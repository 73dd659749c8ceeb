package com.lanvevo.framework.protocol.chat.room.message.request.setting;

/**
 * Turns a group's notifications off for good.
 */
public class CloseGroupMuteRequest {

    private final long groupId;

    public CloseGroupMuteRequest(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
