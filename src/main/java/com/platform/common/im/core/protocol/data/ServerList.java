package com.platform.common.im.core.protocol.data;

import com.platform.common.im.core.model.server.ServerRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The long-connection servers last received from the server info request ("skt"). Empty until
 * they are stored.
 */
public final class ServerList {
    private static volatile List<ServerRecord> servers = Collections.emptyList();

    private ServerList() {
    }

    public static List<ServerRecord> getServers() {
        return servers;
    }

    public static void setServers(List<ServerRecord> list) {
        servers = list == null ? Collections.<ServerRecord>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(list));
    }
}
