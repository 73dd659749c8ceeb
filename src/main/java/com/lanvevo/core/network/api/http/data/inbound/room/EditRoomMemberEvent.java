package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEssdInfo;

/**
 * The reply to changing a group's member settings, carrying the change asked for.
 */
public class EditRoomMemberEvent extends BaseMessage {

    private final ResourceEssdInfo request;

    public EditRoomMemberEvent(ResourceEssdInfo request) {
        this.request = request;
    }

    public ResourceEssdInfo getRequest() {
        return request;
    }
}
