package com.lanvevo.framework.protocol.chat.room.message.request.setting;

/**
 * Turns a group's notifications off for the given milliseconds.
 */
public class SetGroupMuteRequest {

    private final long groupId;
    private final int time;

    public SetGroupMuteRequest(long groupId, int time) {
        this.groupId = groupId;
        this.time = time;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getTime() {
        return time;
    }
}
