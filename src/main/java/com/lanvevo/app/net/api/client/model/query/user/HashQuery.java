package com.lanvevo.app.net.api.client.model.query.user;

/**
 * A user looked up by the hash a personal QR code carries.
 */
public class HashQuery {

    private final String hash;

    public HashQuery(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }
}
