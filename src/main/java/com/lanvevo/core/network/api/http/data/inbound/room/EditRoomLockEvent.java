package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErnapInfo;

/**
 * The reply to locking or unlocking a group, carrying the change asked for.
 */
public class EditRoomLockEvent extends BaseMessage {

    private final ResourceErnapInfo request;

    public EditRoomLockEvent(ResourceErnapInfo request) {
        this.request = request;
    }

    public ResourceErnapInfo getRequest() {
        return request;
    }
}
