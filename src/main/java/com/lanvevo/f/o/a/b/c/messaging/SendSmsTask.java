/*
 * Sends an SMS request whose parameters RouteParams builds from a RouteSource, through sendRaw. It
 * parses the reply into a LimitResponse made from that source and posts it as an event.
 * initResponse must run before parseResponse, which fills the object in place, and onEvent casts
 * the same shared field.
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

@Tag(name = "yxsms/send")
public final class SendSmsTask extends HttpRequest {

    private final RouteSource config;

    public SendSmsTask(MessageListener listener, RouteSource config) {
        super(listener);
        this.config = config;
    }

    public ApiResult dispatchResult() {
        // Uses sendRaw rather than execute, which sets it apart from SendBindTask; that class
        // builds the same parameters with the same RouteParams helper.
        return sendRaw(RouteParams.buildRouteParams(config));
    }

    @Override
    protected void initResponse() {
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
