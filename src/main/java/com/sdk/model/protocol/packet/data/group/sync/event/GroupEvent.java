package com.sdk.model.protocol.packet.data.group.sync.event;

/** A group changed (name, members, avatar ...) while the client synced. */
public class GroupEvent {
    private final long groupId;

    public GroupEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
