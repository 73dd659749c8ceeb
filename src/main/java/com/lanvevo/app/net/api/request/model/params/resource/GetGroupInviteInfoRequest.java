package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * Asks for a group's invitation information; only the group id ("rid") is sent.
 */
public class GetGroupInviteInfoRequest {
    private final long resourceId;

    public GetGroupInviteInfoRequest(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }
}
