package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEmarmInfo;

/**
 * The reply to changing a group's notice, carrying the change asked for.
 */
public class EditRoomNoticeEvent extends BaseMessage {

    private final ResourceEmarmInfo request;

    public EditRoomNoticeEvent(ResourceEmarmInfo request) {
        this.request = request;
    }

    public ResourceEmarmInfo getRequest() {
        return request;
    }
}
