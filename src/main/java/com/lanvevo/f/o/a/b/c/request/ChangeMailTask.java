/*
 * Sends a ChangeMailRequest through HttpRequest using EmailPasswordParams and forwards the
 * inherited response to the handler's onChangeMail. initResponse is not overridden, so the
 * response object is whatever the inherited code sets up, and it is passed on without a cast.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.request.account.ChangeMailRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.EmailPasswordParams;

@Tag(name = "yxuser/chmail")
public final class ChangeMailTask extends HttpRequest {
    private final ChangeMailRequest request;

    public ChangeMailTask(MessageListener listener, ChangeMailRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onChangeMail(response);
    }

    public ApiResult run() {
        return execute(EmailPasswordParams.toParams(request));
    }
}
