/*
 * Requests an activation mail through the no-parameter buildQuery path under tag
 * yxuser/sendactmail. It forwards the response, uncast, to onActivationMailSent, and sets up no
 * typed response, parser or params.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/sendactmail")
public final class SendActMailRequest extends HttpRequest {
    public SendActMailRequest(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onActivationMailSent(response);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }
}
