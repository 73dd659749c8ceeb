/*
 * Sends an EmailBlacklistRequest through HttpRequest, converted with UserIdParams, and prepares a
 * FriendWrapper built from that request as the response. It adds no response or event handling of
 * its own.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.f.o.a.b.b.a.settings.FriendWrapper;
import com.lanvevo.core.net.api.http.model.request.account.EmailBlacklistRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.UserIdParams;

@Tag(name = "yxuser/chebeblc")
public final class ChangeEmailBlacklistTask extends HttpRequest {
    private final EmailBlacklistRequest request;

    public ChangeEmailBlacklistTask(MessageListener listener, EmailBlacklistRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new FriendWrapper(request);
    }

    public ApiResult run() {
        // The ApiResult from the inherited execute goes straight back to the caller with no local
        // handling.
        return execute(UserIdParams.toParams(request));
    }
}
