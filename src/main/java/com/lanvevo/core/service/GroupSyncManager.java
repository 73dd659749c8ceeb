package com.lanvevo.core.service;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for each group, the time until which its synced records stay valid.
 */
public class GroupSyncManager {
    private static final GroupSyncManager INSTANCE = new GroupSyncManager();

    private final Map<Long, Long> validUntil = new HashMap<Long, Long>();

    public static GroupSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void update(ImmutableList<Long> groupIds, long until) {
        for (Long groupId : groupIds) {
            validUntil.put(groupId, until);
        }
    }
}
