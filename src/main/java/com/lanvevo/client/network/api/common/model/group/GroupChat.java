package com.lanvevo.client.network.api.common.model.group;

/**
 * A group chat of the sync reply: its id ("rid"), name ("rn") and portrait ("pt").
 */
public class GroupChat {
    private final long groupId;
    private final String name;
    private final String portrait;

    public GroupChat(long groupId, String name, String portrait) {
        this.groupId = groupId;
        this.name = name;
        this.portrait = portrait;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }
}
