/*
 * Sends a code check whose parameters CcCodeParams builds from a CcCodeSource, through sendRaw. It
 * parses the reply into a HighlightResponse made from that source and posts it to the event
 * handler. The source is final, so every dispatch from one instance sends parameters built from
 * the same source.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.response.settings.HighlightResponse;
import com.lanvevo.facade.network.http.service.model.source.settings.CcCodeSource;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.settings.HighlightParser;
import com.lanvevo.request.risk.CcCodeParams;

/**
 * Checks an SMS verification code.
 */
@Tag(name ="yxsms/chcod")
public final class SmsCheckCodeTask extends HttpRequest {

    private final CcCodeSource config;

    public SmsCheckCodeTask(MessageListener listener,CcCodeSource config) {
        super(listener);
        this.config = config;
    }

    public ApiResult dispatchResult() {
        return sendRaw(CcCodeParams.buildCcCodeParams(config));
    }

    @Override
    protected void initResponse() {
        // HighlightResponse receives the same config used for the request parameters.
        // HighlightParser then fills it in place, so the casts in parseResponse and onEvent depend
        // on this override running first.
        response = new HighlightResponse(config);
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        HighlightParser.loadHighlight(content, (HighlightResponse) response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((HighlightResponse) response);
    }
}
