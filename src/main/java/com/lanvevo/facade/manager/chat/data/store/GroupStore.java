package com.lanvevo.facade.manager.chat.data.store;

import java.util.List;

/**
 * GroupStore.
 */
public class GroupStore {
    private long muted;

    public void addMembers(long a0, List<String> a1) {
    }

    public void setMuted(long a0) {
        this.muted = a0;
    }
}
