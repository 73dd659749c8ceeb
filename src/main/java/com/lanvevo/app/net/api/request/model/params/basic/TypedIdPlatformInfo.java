package com.lanvevo.app.net.api.request.model.params.basic;

import com.brinoro.model.ClientOs;

/**
 * An id ("id") of a kind ("type") asked for from a platform ("platform").
 */
public class TypedIdPlatformInfo {
    private final long id;
    private final String type;
    private final ClientOs platform;

    public TypedIdPlatformInfo(long id, String type, ClientOs platform) {
        this.id = id;
        this.type = type;
        this.platform = platform;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ClientOs getPlatform() {
        return platform;
    }
}
