/*
 * Shares its tag with ChatSetPlayerRequest but sends a CancelRequestEvent, converted by
 * RidTypeRequest.toCancelRequest. It reports completion to onChatSetCancel.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.core.request.session.RidTypeRequest;
import com.lanvevo.client.net.api.http.model.param.session.CancelRequestEvent;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxcht/setp")
public final class ChatSetRequest extends HttpRequest {
    private final CancelRequestEvent data;

    /**
     * Without a listener argument, -2 and -3 failures from execute go to the no-op listener.
     */
    public ChatSetRequest(CancelRequestEvent request) {
        data = request;
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        eventHandler.onChatSetCancel(response);
    }

    public ApiResult buildSetRequest() {
        return execute(RidTypeRequest.toCancelRequest(data));
    }

}
