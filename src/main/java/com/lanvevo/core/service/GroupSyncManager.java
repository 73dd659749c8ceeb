package com.lanvevo.core.service;

import com.google.common.collect.ImmutableList;

/**
 * GroupSyncManager.
 */
public class GroupSyncManager {
    private static final GroupSyncManager INSTANCE = new GroupSyncManager();

    public static GroupSyncManager getInstance() {
        return INSTANCE;
    }

    public void update(ImmutableList<Long> a0, long a1) {
    }
}
