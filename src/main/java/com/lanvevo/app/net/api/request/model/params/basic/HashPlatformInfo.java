package com.lanvevo.app.net.api.request.model.params.basic;

import com.brinoro.model.ClientOs;

/**
 * A share hash ("hash") and the client platform ("platform").
 */
public class HashPlatformInfo {
    private final String hash;
    private final ClientOs platform;

    public HashPlatformInfo(String hash, ClientOs platform) {
        this.hash = hash;
        this.platform = platform;
    }

    public String getHash() {
        return hash;
    }

    public ClientOs getPlatform() {
        return platform;
    }
}
