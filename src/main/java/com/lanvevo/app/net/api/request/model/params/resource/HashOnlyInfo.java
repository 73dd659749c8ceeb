package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A share hash ("hash") on its own.
 */
public class HashOnlyInfo {
    private final String hash;

    public HashOnlyInfo(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }
}
