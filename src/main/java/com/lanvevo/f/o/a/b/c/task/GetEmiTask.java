/*
 * Requests emoticon data for an EcidData input and parses it into an EmoticonResponse built around
 * that input. A successful result goes to a new ResponseHandler, and the response is posted as an
 * event. The EcidData supplies both the request parameters in dispatchResult and the argument to
 * the response object's constructor.
 */
package com.lanvevo.f.o.a.b.c.task;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.handler.ResponseHandler;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmoticonResponse;
import com.lanvevo.facade.network.http.service.model.source.ecid.EcidData;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.sticker.EmoticonParser;
import com.lanvevo.request.ecid.EcidParams;

@Tag(name = "yxemt/getemi")
public final class GetEmiTask extends HttpRequest {
    private final EcidData request;

    public GetEmiTask(MessageListener listener, EcidData request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new EmoticonResponse(request);
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        EmoticonParser.loadEmoticons(content, (EmoticonResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {
        if (msg.isSuccess()) {
            // A new ResponseHandler is created for each successful message; failed messages never
            // reach one. The cast throws ClassCastException if msg is not an EmoticonResponse.
            new ResponseHandler().handle((EmoticonResponse) msg);
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((EmoticonResponse) response);
    }

    public ApiResult dispatchResult() {
        return execute(EcidParams.buildEcidParams(request));
    }
}
