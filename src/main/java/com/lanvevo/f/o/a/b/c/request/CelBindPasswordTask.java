/*
 * Runs a request with no input of its own. On a successful reply it clears the bound email kept by
 * AccountManager2, and onEvent passes the untyped inherited response to the handler.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/celbpas")
public final class CelBindPasswordTask extends HttpRequest {
    public CelBindPasswordTask(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // A failed reply leaves the stored bound email as it was. Success stores an empty string
        // rather than null.
        if (message.isSuccess()) AccountManager2.getInstance().setBoundEmail("");
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onCelBindPassword(response);
    }

    public ApiResult run() {
        return buildQuery();
    }
}
