package com.sdk.model.sync.remote.contact.result.list.item;

import com.google.common.collect.ImmutableList;

/**
 * GroupRecordBatch.
 */
public class GroupRecordBatch {
    public long getDuration() {
        return 0;
    }

    public ImmutableList<Long> getGroups() {
        return ImmutableList.of();
    }

    public boolean hasGroups() {
        return false;
    }
}
