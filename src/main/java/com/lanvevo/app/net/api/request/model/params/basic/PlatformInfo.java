package com.lanvevo.app.net.api.request.model.params.basic;

import com.brinoro.model.ClientOs;

/**
 * PlatformInfo.
 */
public class PlatformInfo {
    private ClientOs platform;

    public ClientOs getPlatform() {
        return platform;
    }

    public void setPlatform(ClientOs platform) {
        this.platform = platform;
    }
}
