/*
 * Sends a VerifyMailRequest through HttpRequest using ResetCodeParams and forwards the untyped
 * inherited response to the handler's onVerifyMail. It keeps no state beyond the request and sets
 * up no response holder.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.platform.data.model.entity.request.account.auth.verify.VerifyMailRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.ResetCodeParams;

@Tag(name = "yxuser/verc")
public final class VerifyMailTask extends HttpRequest {
    private final VerifyMailRequest request;

    public VerifyMailTask(MessageListener listener, VerifyMailRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onVerifyMail(response);
    }

    public ApiResult run() {
        // The result of execute is returned directly, so the caller gets the ApiResult without any
        // local handling.
        return execute(ResetCodeParams.toParams(request));
    }
}
