/*
 * Sends a CheckCodeRequest through HttpRequest, converting it with ContactSyncParams. A
 * GroupInfoWrapper built from the same request is prepared as the response object.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.GroupInfoWrapper;
import com.lanvevo.core.net.api.http.model.request.account.CheckCodeRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.ContactSyncParams;

@Tag(name = "yxbind/chcod")
public final class BindCheckCodeTask extends HttpRequest {
    private final CheckCodeRequest request;

    public BindCheckCodeTask(MessageListener listener, CheckCodeRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new GroupInfoWrapper(request);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
    }

    public ApiResult run() {
        return execute(ContactSyncParams.toParams(request));
    }
}
