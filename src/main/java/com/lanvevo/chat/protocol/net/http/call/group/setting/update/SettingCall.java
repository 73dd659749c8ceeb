package com.lanvevo.chat.protocol.net.http.call.group.setting.update;

import com.core.base.common.lib.remote.context.RequestContext;
import com.core.framework.runtime.core.result.RequestResult;
import com.lanvevo.chat.protocol.net.http.model.request.setting.SettingRequest;

/**
 * SettingCall.
 */
public class SettingCall {
    private RequestContext context;
    private SettingRequest request;

    public SettingCall(RequestContext context, SettingRequest request) {
        this.context = context;
        this.request = request;
    }

    public RequestResult execute() {
        return null;
    }
}
