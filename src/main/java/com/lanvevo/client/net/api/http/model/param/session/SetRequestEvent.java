package com.lanvevo.client.net.api.http.model.param.session;

import com.lanvevo.sdk.service.api.protocol.constant.relation.operation.RequestType;

/**
 * Sets a chat request on a chat ("rtp", "rid").
 */
public class SetRequestEvent {
    private final RequestType.ResourceType resourceType;
    private final long resourceId;

    public SetRequestEvent(RequestType.ResourceType resourceType, long resourceId) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }

    public RequestType.ResourceType getResourceType() {
        return resourceType;
    }

    public long getResourceId() {
        return resourceId;
    }
}
