package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceNameInfo;

/**
 * The reply to renaming a group, carrying the change asked for.
 */
public class EditRoomEvent extends BaseMessage {

    private final ResourceNameInfo request;

    public EditRoomEvent(ResourceNameInfo request) {
        this.request = request;
    }

    public ResourceNameInfo getRequest() {
        return request;
    }
}
