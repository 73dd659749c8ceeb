package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUidsInfo;

/**
 * The reply to making members managers of a group.
 */
public class AddAdminEvent extends BaseMessage {

    private final ResourceUidsInfo request;

    public AddAdminEvent(ResourceUidsInfo request) {
        this.request = request;
    }

    public ResourceUidsInfo getRequest() {
        return request;
    }
}
