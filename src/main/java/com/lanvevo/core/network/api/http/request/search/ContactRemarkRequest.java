package com.lanvevo.core.network.api.http.request.search;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.client.sdk.core.impl.annotation.Tag;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.f.o.core.request.member.FriendRemarkRequest;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.FriendRemark;
import com.platform.common.core.lib.result.ApiResult;

/**
 * Gives a contact a remark (the name this user sees for it); the body is built by
 * FriendRemarkRequest. On success the remark is kept on the local contact too.
 */
@Tag(name = "yxct/rmk")
public final class ContactRemarkRequest extends HttpRequest {

    private final FriendRemark model;

    public ContactRemarkRequest(MessageListener listener, FriendRemark model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        this.response = new BaseMessage();
    }

    @Override
    protected void onResponse(BaseMessage message) {
        super.onResponse(message);
        if (message.isSuccess()) {
            ContactManager.getInstance().getUser(model.getFriendUserId()).setRemark(model.getRemark());
        }
    }

    public ApiResult createRequest() {
        return execute(FriendRemarkRequest.build(model));
    }
}
