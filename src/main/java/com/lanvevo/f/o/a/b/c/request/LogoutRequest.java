/*
 * Logs the user out with a no-parameter buildQuery call under tag yxuser/out. In the event step it
 * forwards the response to onLoggedOut without a cast, because no typed response is created here.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/out")
public final class LogoutRequest extends HttpRequest {
    public LogoutRequest(MessageListener listener) {
        super(listener);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onLoggedOut(response);
    }
}
