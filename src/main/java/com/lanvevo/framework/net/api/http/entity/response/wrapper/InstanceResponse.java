package com.lanvevo.framework.net.api.http.entity.response.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceMidsInfo;

/**
 * The reply to inviting phone contacts into a group.
 */
public class InstanceResponse extends BaseMessage {

    private final ResourceMidsInfo request;

    public InstanceResponse(ResourceMidsInfo request) {
        this.request = request;
    }
}
