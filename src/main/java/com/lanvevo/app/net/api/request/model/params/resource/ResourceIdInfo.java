package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group id ("rid") on its own.
 */
public class ResourceIdInfo {
    private final long resourceId;

    public ResourceIdInfo(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }
}
