package com.lanvevo.framework.net.api.http.entity.response.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;

/**
 * The reply to removing a member from a group.
 */
public class KickResponse extends BaseMessage {

    private final ResourceTuidInfo request;

    public KickResponse(ResourceTuidInfo request) {
        this.request = request;
    }
}
