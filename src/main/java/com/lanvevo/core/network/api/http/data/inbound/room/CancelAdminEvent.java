package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUserIdsInfo;

/**
 * The reply to taking the manager role from members of a group.
 */
public class CancelAdminEvent extends BaseMessage {

    private final ResourceUserIdsInfo request;

    public CancelAdminEvent(ResourceUserIdsInfo request) {
        this.request = request;
    }

    public ResourceUserIdsInfo getRequest() {
        return request;
    }
}
