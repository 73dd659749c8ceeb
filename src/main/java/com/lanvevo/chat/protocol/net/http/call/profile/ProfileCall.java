package com.lanvevo.chat.protocol.net.http.call.profile;

import com.core.base.common.lib.remote.context.RequestContext;
import com.core.framework.runtime.core.result.RequestResult;
import com.lanvevo.chat.protocol.net.http.model.request.profile.ProfileQuery;

/**
 * ProfileCall.
 */
public class ProfileCall {
    private RequestContext context;
    private ProfileQuery query;

    public ProfileCall(RequestContext context, ProfileQuery query) {
        this.context = context;
        this.query = query;
    }

    public RequestResult execute() {
        return null;
    }
}
