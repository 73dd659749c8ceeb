/*
 * Sends a ChangePasswordRequest through HttpRequest via ChangePasswordParams. initResponse builds
 * a MemberWrapper from the request, and onEvent passes that same wrapper to the handler's
 * onMember.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.MemberWrapper;
import com.lanvevo.core.net.api.http.model.request.account.ChangePasswordRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.ChangePasswordParams;

@Tag(name = "yxuser/chpas")
public final class ChangePasswordTask extends HttpRequest {
    private final ChangePasswordRequest request;

    public ChangePasswordTask(MessageListener listener, ChangePasswordRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new MemberWrapper(request);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // The cast relies on response still holding the MemberWrapper from initResponse. Another
        // type would throw ClassCastException, while null would pass through to the handler.
        handler.onMember((MemberWrapper) response);
    }

    public ApiResult run() {
        return execute(ChangePasswordParams.toParams(request));
    }
}
