/*
 * Sends a VerifyPasswordRequest through HttpRequest using ReportCodeParams and forwards the
 * untyped inherited response to the handler's onVerifyPassword. No response holder, parser or
 * local state change is defined.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.platform.data.model.entity.request.account.auth.verify.VerifyPasswordRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.ReportCodeParams;

@Tag(name = "yxuser/verpas")
public final class VerifyPasswordTask extends HttpRequest {
    private final VerifyPasswordRequest request;

    public VerifyPasswordTask(MessageListener listener, VerifyPasswordRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // The response is not cast, so the handler gets whatever object the inherited code stored.
        handler.onVerifyPassword(response);
    }

    public ApiResult run() {
        return execute(ReportCodeParams.toParams(request));
    }
}
