package com.lanvevo.facade.manager;

import com.client.sdk.core.api.remote.packet.inbound.model.IndexedEntry;

/**
 * Keeps the last client state a chat screen reported: how many seconds ago the other side was
 * last active, and the priority of the process that saw it.
 */
public class ClientStateReporter {

    private static final ClientStateReporter INSTANCE = new ClientStateReporter();

    private volatile IndexedEntry lastReport;

    public static ClientStateReporter getInstance() {
        return INSTANCE;
    }

    public void report(IndexedEntry entry) {
        lastReport = entry;
    }

    public IndexedEntry getLastReport() {
        return lastReport;
    }
}
