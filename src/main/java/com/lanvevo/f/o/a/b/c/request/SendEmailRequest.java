/*
 * Sends params built from an EmailInfo under tag yxbind/sendemail and wraps that same info in a
 * RepositoryWrapper as the response. The event step is left with an empty body, and no parser is
 * overridden.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.EmailOnlyParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.body.security.EmailInfo;
import com.lanvevo.f.o.a.b.b.a.settings.RepositoryWrapper;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxbind/sendemail")
public final class SendEmailRequest extends HttpRequest {
    /**
     * Read both when creating the response wrapper in initResponse and when building params in
     * dispatchResult.
     */
    private final EmailInfo emailInfo;

    public SendEmailRequest(MessageListener listener, EmailInfo emailInfo) {
        super(listener);
        this.emailInfo = emailInfo;
    }

    @Override
    protected void initResponse() {
        response = new RepositoryWrapper(emailInfo);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // No event is posted for this request
    }

    public ApiResult dispatchResult() {
        return execute(EmailOnlyParams.toParams(emailInfo));
    }
}
