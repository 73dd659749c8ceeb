package com.lanvevo.chat.protocol.net.http.call.group;

import com.core.base.common.lib.remote.context.RequestContext;
import com.core.framework.runtime.core.result.RequestResult;
import com.lanvevo.chat.protocol.net.http.model.request.group.ResourceEvent;

/**
 * ResourceCall.
 */
public class ResourceCall {
    private RequestContext context;
    private ResourceEvent request;

    public ResourceCall(RequestContext context, ResourceEvent request) {
        this.context = context;
        this.request = request;
    }

    public RequestResult execute() {
        return null;
    }
}
