/*
 * Sends a MobileVerifyRequest with ProfileTypeParams and parses the reply into a
 * ChatMessageWrapper built from the request. On success it stores the returned value in
 * AccountManager2 as the email or the mobile, depending on the request type. No handler event is
 * raised.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.o.a.b.b.a.settings.ChatMessageWrapper;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.core.net.api.http.parser.account.CheckBindParser;
import com.lanvevo.api.params.ProfileTypeParams;

@Tag(name = "yxbind/checkbind")
public final class CheckBindTask extends HttpRequest {
    private final MobileVerifyRequest request;

    public CheckBindTask(MessageListener listener, MobileVerifyRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void parseResponse(String result) throws JsonException {
        CheckBindParser.parse(result, (ChatMessageWrapper) response);
    }

    @Override
    protected void initResponse() {
        response = new ChatMessageWrapper(request);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
    }

    @Override
    protected void onResponse(BaseMessage message) {
        if (message.isSuccess()) {
            // This local name hides the response field, and it is cast from the incoming message,
            // which must be a ChatMessageWrapper.
            ChatMessageWrapper response = (ChatMessageWrapper) message;
            // The constant goes first in the equals call, so a null type matches neither branch
            // and nothing is stored. For "email" the title becomes the email, for "mobile" the
            // subtitle becomes the mobile, and any other type is ignored.
            if ("email".equals(request.getType()))
                AccountManager2.getInstance().setEmail(response.getTitle());
            else if ("mobile".equals(request.getType()))
                AccountManager2.getInstance().setMobile(response.getSubtitle());
        }
    }

    public ApiResult run() {
        return execute(ProfileTypeParams.toParams(request));
    }
}
