package com.lanvevo.client.net.api.http.model.param.session;

/**
 * A secured chat ("srid") and its self-destruct mode ("esd", "1" on, "0" off).
 */
public class SessionEsd {
    private final long serverId;
    private final String extraData;

    public SessionEsd(long serverId, String extraData) {
        this.serverId = serverId;
        this.extraData = extraData;
    }

    public long getServerId() {
        return serverId;
    }

    public String getExtraData() {
        return extraData;
    }
}
