/*
 * Sends a request with no query of its own through buildQuery and keeps the reply only as a plain
 * BaseMessage, with no parsing, syncing or event publishing overridden.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/welcome")
public final class WelcomeRequest extends HttpRequest {
    public WelcomeRequest(MessageListener l) {
        super(l);
    }

    @Override
    protected void initResponse() {
        // A bare BaseMessage, since no typed fields are read from this reply.
        this.response = new BaseMessage();
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }
}
