/*
 * Sends a bind request whose parameters RouteParams builds from a RouteSource, through execute. It
 * parses the reply into a LimitResponse made from that source and posts it to the event handler.
 * Apart from the Tag, it matches SendSmsTask except that the request goes through execute rather
 * than sendRaw.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.response.settings.LimitResponse;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.settings.LimitParser;
import com.lanvevo.request.risk.RouteParams;

@Tag(name = "yxbind/send")
public final class SendBindTask extends HttpRequest {

    private final RouteSource config;

    public SendBindTask(MessageListener listener, RouteSource config) {
        super(listener);
        this.config = config;
    }

    public ApiResult dispatchResult() {
        return execute(RouteParams.buildRouteParams(config));
    }

    @Override
    protected void initResponse() {
        // The same config instance supplies both the request parameters and this response object.
        // LimitParser then fills the object in place, so the casts in parseResponse and onEvent
        // depend on this override running first.
        response = new LimitResponse(config);
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        LimitParser.loadLimits(content, (LimitResponse) response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((LimitResponse) response);
    }
}
