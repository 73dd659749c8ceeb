/*
 * Immutable pair of an int index and a process priority; neither value is checked, so a negative
 * index or a null priority is stored as given.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.client.sdk.core.api.remote.packet.outbound.ProcessInfo;

public final class IndexedEntry {
    private final int index;
    private final ProcessInfo.ProcessPriority filter;

    public IndexedEntry(int index, ProcessInfo.ProcessPriority filter) {
        this.index = index;
        this.filter = filter;
    }

    public int getIndex() {
        return index;
    }

    public ProcessInfo.ProcessPriority getFilter() {
        return filter;
    }
}
