package com.lanvevo.app.net.api.request.model.params.resource;

import com.google.common.base.Optional;

/**
 * A group ("rid"), its portrait ("pt", written as "" when absent) and its "isc" flag.
 */
public class ResourceIscInfo {
    private final long resourceId;
    private final Optional<String> pt;
    private final boolean isc;

    public ResourceIscInfo(long resourceId, Optional<String> pt, boolean isc) {
        this.resourceId = resourceId;
        this.pt = pt;
        this.isc = isc;
    }

    public long getResourceId() {
        return resourceId;
    }

    public Optional<String> getPt() {
        return pt;
    }

    public boolean getIsc() {
        return isc;
    }
}
