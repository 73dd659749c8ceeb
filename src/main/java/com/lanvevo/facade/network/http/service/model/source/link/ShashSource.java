package com.lanvevo.facade.network.http.service.model.source.link;

/**
 * A short link's hash ("shash") to resolve.
 */
public class ShashSource {
    private final String shash;

    public ShashSource(String shash) {
        this.shash = shash;
    }

    public String getShash() {
        return shash;
    }
}
