package com.lanvevo.core.network.api.http.request.search;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.impl.annotation.Tag;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.core.request.member.MemberUpdateRequest;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MemberUpdate;
import com.platform.common.core.lib.result.ApiResult;

/**
 * Asks a user to become a contact; the body is built by MemberUpdateRequest. Result code 30 means
 * the two are contacts already.
 */
@Tag(name = "yxct/app")
public final class ContactApplyRequest extends HttpRequest {

    private final MemberUpdate model;

    public ContactApplyRequest(MessageListener listener, MemberUpdate model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        this.response = new BaseMessage();
    }

    public ApiResult createRequest() {
        return execute(MemberUpdateRequest.build(model));
    }
}
