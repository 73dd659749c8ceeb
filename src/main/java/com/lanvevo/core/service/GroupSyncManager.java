package com.lanvevo.core.service;

import com.google.common.collect.ImmutableList;

/**
 * GroupSyncManager.
 */
public class GroupSyncManager {
    public static Object getInstance() {
        return null;
    }

    public void update(ImmutableList<Long> a0, long a1) {
    }
}
