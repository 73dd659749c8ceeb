package com.lanvevo.client.net.api.http.model.param.session;

import com.lanvevo.sdk.service.api.protocol.constant.relation.operation.RequestType;

/**
 * Cancels a chat request on a chat ("rtp", "rid").
 */
public class CancelRequestEvent {
    private final RequestType.ResourceType resourceType;
    private final long resourceId;

    public CancelRequestEvent(RequestType.ResourceType resourceType, long resourceId) {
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
