package com.lanvevo.framework.net.api.http.entity.response.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEijrInfo;

/**
 * The reply to changing who may invite others into a group, carrying the change asked for.
 */
public class EditRoomResponse extends BaseMessage {

    private final ResourceEijrInfo request;

    public EditRoomResponse(ResourceEijrInfo request) {
        this.request = request;
    }

    public ResourceEijrInfo getRequest() {
        return request;
    }
}
