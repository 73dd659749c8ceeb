/*
 * Wraps a Guava immutable list of server records so that one object can be passed between callers.
 */
package com.app.messenger.core.sdk.service.file.model;

import com.platform.common.im.core.model.server.ServerRecord;
import com.google.common.collect.ImmutableList;

public class FileServerList {
    /**
     * The empty default never lasts, because the only constructor assigns the given list, null
     * included.
     */
    private ImmutableList<ServerRecord> servers = ImmutableList.of();

    public FileServerList(ImmutableList<ServerRecord> servers) {
        this.servers = servers;
    }

    public final ImmutableList<ServerRecord> getServers() {
        return this.servers;
    }
}
