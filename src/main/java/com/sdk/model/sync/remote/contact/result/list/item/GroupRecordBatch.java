package com.sdk.model.sync.remote.contact.result.list.item;

import com.google.common.collect.ImmutableList;

/**
 * The groups a GRCDB push names, and how long from now their records stay valid.
 */
public class GroupRecordBatch {
    private final ImmutableList<Long> groups;
    private final long duration;

    public GroupRecordBatch(ImmutableList<Long> groups, long duration) {
        this.groups = groups;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public ImmutableList<Long> getGroups() {
        return groups;
    }

    public boolean hasGroups() {
        return !groups.isEmpty();
    }
}
