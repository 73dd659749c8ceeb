package com.lanvevo.client.net.api.http.model.param.session;

/**
 * The name ("dn") a secured chat ("srid") is shown under.
 */
public class SessionDn {
    private final long serverId;
    private final String deviceName;

    public SessionDn(long serverId, String deviceName) {
        this.serverId = serverId;
        this.deviceName = deviceName;
    }

    public long getServerId() {
        return serverId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
