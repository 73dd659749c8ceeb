package com.lanvevo.facade.manager.chat.data.store;

import java.util.List;

/**
 * GroupStore.
 */
public class GroupStore {
    private long mutedGroupId;

    public void addMembers(long groupId, List<String> members) {
    }

    public void setMuted(long groupId) {
        this.mutedGroupId = groupId;
    }
}
