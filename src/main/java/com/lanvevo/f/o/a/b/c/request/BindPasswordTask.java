/*
 * Sends a PasswordEmailRequest through HttpRequest with PasswordEmailParams and reports the result
 * as room info. initResponse builds a RoomInfoWrapper from the request, and onEvent hands that
 * same object to the handler's onRoomInfo.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.RoomInfoWrapper;
import com.lanvevo.core.net.api.http.model.request.account.PasswordEmailRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.PasswordEmailParams;

@Tag(name = "yxuser/bindpas")
public final class BindPasswordTask extends HttpRequest {
    private final PasswordEmailRequest request;

    public BindPasswordTask(MessageListener listener, PasswordEmailRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new RoomInfoWrapper(request);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // The cast depends on response still being the RoomInfoWrapper set in initResponse. Any
        // other type would throw ClassCastException.
        handler.onRoomInfo((RoomInfoWrapper) response);
    }

    public ApiResult run() {
        return execute(PasswordEmailParams.toParams(request));
    }
}
