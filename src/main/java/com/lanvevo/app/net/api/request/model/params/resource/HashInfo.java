package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group looked up by its share hash ("hash").
 */
public class HashInfo {
    private final String hash;

    public HashInfo(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }
}
