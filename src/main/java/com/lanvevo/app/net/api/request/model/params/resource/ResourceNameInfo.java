package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its new name ("rn").
 */
public class ResourceNameInfo {
    private final long resourceId;
    private final String resourceName;

    public ResourceNameInfo(long resourceId, String resourceName) {
        this.resourceId = resourceId;
        this.resourceName = resourceName;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }
}
