package com.lanvevo.app.net.api.client.model.query.user;

/**
 * A user whose online status is asked for.
 */
public class TuidQuery {

    private final long tuid;

    public TuidQuery(long tuid) {
        this.tuid = tuid;
    }

    public String getTuid() {
        return String.valueOf(tuid);
    }
}
