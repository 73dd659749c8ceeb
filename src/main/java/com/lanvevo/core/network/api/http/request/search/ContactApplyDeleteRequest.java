package com.lanvevo.core.network.api.http.request.search;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.impl.annotation.Tag;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.platform.common.core.lib.result.ApiResult;

/**
 * Removes the friend requests a user ("fuid") sent to this user from the list.
 */
@Tag(name = "yxct/delapl")
public final class ContactApplyDeleteRequest extends HttpRequest {

    private final long fromUserId;

    public ContactApplyDeleteRequest(MessageListener listener, long fromUserId) {
        super(listener);
        this.fromUserId = fromUserId;
    }

    @Override
    protected void initResponse() {
        this.response = new BaseMessage();
    }

    public ApiResult createRequest() {
        return execute(new ParamsBuilder().putLong("fuid", fromUserId).getParams());
    }
}
