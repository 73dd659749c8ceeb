package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * The parameters of leaving a group: the group (resource) id.
 */
public final class ExitGroupRequest {

    private final long resourceId;

    public ExitGroupRequest(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }
}
