package com.lanvevo.framework.protocol.chat.room.message.request.invite;

/**
 * Turns joining a group through its link and QR code on or off.
 */
public class SetGroupJoinableRequest {

    private final long groupId;
    private final boolean joinable;

    public SetGroupJoinableRequest(long groupId, boolean joinable) {
        this.groupId = groupId;
        this.joinable = joinable;
    }

    public long getGroupId() {
        return groupId;
    }

    public boolean isJoinable() {
        return joinable;
    }
}
