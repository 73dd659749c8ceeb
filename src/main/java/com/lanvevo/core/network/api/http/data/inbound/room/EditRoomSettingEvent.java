package com.lanvevo.core.network.api.http.data.inbound.room;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErmaInfo;

/**
 * The reply to changing a group's settings, carrying the change asked for.
 */
public class EditRoomSettingEvent extends BaseMessage {

    private final ResourceErmaInfo request;

    public EditRoomSettingEvent(ResourceErmaInfo request) {
        this.request = request;
    }

    public ResourceErmaInfo getRequest() {
        return request;
    }
}
