package com.lanvevo.framework.net.api.http.entity.response.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;

/**
 * The reply to leaving a group; the group is the one the request named.
 */
public class ExitResponse extends BaseMessage {

    private final ExitGroupRequest request;

    public ExitResponse(ExitGroupRequest request) {
        this.request = request;
    }

    public ExitGroupRequest getRequest() {
        return request;
    }

    public ExitGroupRequest getRoom() {
        return request;
    }
}
