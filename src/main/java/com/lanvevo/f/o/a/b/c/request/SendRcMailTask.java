/*
 * Runs a request with no input of its own through the inherited buildQuery. It passes the untyped
 * response to the handler's onSendRcMail and sets up no response object or parser here.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/sendrcmail")
public final class SendRcMailTask extends HttpRequest {
    public SendRcMailTask(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onSendRcMail(response);
    }

    public ApiResult run() {
        return buildQuery();
    }
}
