package com.lanvevo.app.net.api.client.model.query.risk;

/**
 * Asks a chat's risk-control list, with the checksum of the list this client holds so the server
 * sends only what changed.
 */
public class RcslQuery {

    private final String rid;
    private final String checksum;

    public RcslQuery(String rid, String checksum) {
        this.rid = rid;
        this.checksum = checksum;
    }

    public String getRid() {
        return rid;
    }

    public String getChecksum() {
        return checksum;
    }
}
