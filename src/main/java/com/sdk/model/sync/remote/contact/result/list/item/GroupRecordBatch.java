package com.sdk.model.sync.remote.contact.result.list.item;

import com.google.common.collect.ImmutableList;

/**
 * GroupRecordBatch.
 */
public class GroupRecordBatch {
    public Object getDuration() {
        return null;
    }

    public ImmutableList<Long> getGroups() {
        return null;
    }

    public boolean hasGroups() {
        return false;
    }
}
