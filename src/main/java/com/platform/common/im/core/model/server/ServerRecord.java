package com.platform.common.im.core.model.server;

/** A server address as the server lists it: host "h" and port "p". Equal when both match. */
public final class ServerRecord {
    private final String host;
    private final int port;

    public ServerRecord(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerRecord)) {
            return false;
        }
        ServerRecord other = (ServerRecord) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return 31 * (host == null ? 0 : host.hashCode()) + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
