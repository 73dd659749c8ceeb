/*
 * Converts the SetRequestEvent with RidTypeRequest.toSetRequest and sends it through
 * HttpRequest.execute. On completion it hands the response to the RxEventHandler's
 * onChatSetPlayer.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.core.request.session.RidTypeRequest;
import com.lanvevo.client.net.api.http.model.param.session.SetRequestEvent;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxcht/setp")
public final class ChatSetPlayerRequest extends HttpRequest {
    private final SetRequestEvent data;

    /**
     * No listener is passed, so the implicit HttpRequest() constructor uses the no-op listener,
     * and -2 or -3 failures reach no one.
     */
    public ChatSetPlayerRequest(SetRequestEvent event) {
        data = event;
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        eventHandler.onChatSetPlayer(response);
    }

    public ApiResult buildPlayerRequest() {
        return execute(RidTypeRequest.toSetRequest(data));
    }

}
