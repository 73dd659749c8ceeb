package com.lanvevo.chat.protocol.net.http.call.group;

import com.core.base.common.lib.remote.context.RequestContext;
import com.core.framework.runtime.core.result.RequestResult;
import com.lanvevo.chat.protocol.net.http.model.request.group.GroupInfoRequest;

/**
 * GroupCall.
 */
public class GroupCall {
    private RequestContext context;
    private GroupInfoRequest request;

    public GroupCall(RequestContext context, GroupInfoRequest request) {
        this.context = context;
        this.request = request;
    }

    public RequestResult execute() {
        return null;
    }
}
