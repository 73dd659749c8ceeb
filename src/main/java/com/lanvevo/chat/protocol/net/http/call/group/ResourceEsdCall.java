package com.lanvevo.chat.protocol.net.http.call.group;

import com.core.base.common.lib.remote.context.RequestContext;
import com.core.framework.runtime.core.result.RequestResult;
import com.lanvevo.chat.protocol.net.http.model.request.setting.ResourceEsd;

/**
 * ResourceEsdCall.
 */
public class ResourceEsdCall {
    private RequestContext context;
    private ResourceEsd request;

    public ResourceEsdCall(RequestContext context, ResourceEsd request) {
        this.context = context;
        this.request = request;
    }

    public RequestResult execute() {
        return null;
    }
}
