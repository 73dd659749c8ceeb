/*
 * Sends an authorization request whose parameters HashTypeParams builds from a QrcodeSource
 * subtype, and parses the reply into an EventResponse. The class is not final and defines no
 * onEvent, so any event posting it does is inherited from HttpRequest.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.network.http.service.model.response.settings.EventResponse;
import com.lanvevo.facade.network.http.service.model.source.settings.QrcodeSource;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.settings.EventParser;
import com.lanvevo.request.risk.HashTypeParams;

@Tag(name = "yxauthlg/authwqrc")
public class QrcodeAuthTask<T extends QrcodeSource> extends HttpRequest {

    /**
     * Typed as T so a caller can supply any QrcodeSource subtype. It is read on each
     * dispatchResult call to build the parameters.
     */
    private final T source;

    public QrcodeAuthTask(MessageListener listener, T source) {
        super(listener);
        this.source = source;
    }


    @Override
    protected void initResponse() {
        response = new EventResponse();
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        EventParser.loadEvents(content, (EventResponse) response);
    }

    public ApiResult dispatchResult() {
        return execute(HashTypeParams.buildHashTypeParams(source));
    }
}
