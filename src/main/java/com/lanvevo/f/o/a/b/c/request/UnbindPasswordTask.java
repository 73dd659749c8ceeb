/*
 * Sends an UnbindPasswordRequest through HttpRequest using PasswordRequestParams. The untyped
 * inherited response is forwarded to the handler's onUnbindPassword, and no response holder,
 * parser or local state change is defined.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.request.account.UnbindPasswordRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.PasswordRequestParams;

@Tag(name = "yxuser/unbindpas")
public final class UnbindPasswordTask extends HttpRequest {
    private final UnbindPasswordRequest request;

    public UnbindPasswordTask(MessageListener listener, UnbindPasswordRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // The response is passed uncast, so the handler receives whatever type the inherited code
        // stored.
        handler.onUnbindPassword(response);
    }

    public ApiResult run() {
        return execute(PasswordRequestParams.toParams(request));
    }
}
