package com.platform.sdk.client.core.remote.store;

import com.platform.common.im.core.model.server.ServerRecord;
import com.platform.common.im.core.protocol.data.ServerList;

import java.util.List;

/**
 * Keeps the socket servers of the last server list; the connection picks its hosts from them.
 */
public final class ItemStore {

    private ItemStore() {
    }

    public static void save(List<ServerRecord> servers) {
        ServerList.setServers(servers);
    }
}
