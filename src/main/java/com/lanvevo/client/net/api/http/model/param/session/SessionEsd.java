package com.lanvevo.client.net.api.http.model.param.session;

/**
 * Extra data ("esd") attached to a secured chat ("srid").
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
