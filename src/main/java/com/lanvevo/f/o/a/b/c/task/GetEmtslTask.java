/*
 * Queries the emoticon id list with no parameters and parses it into an EmtslResponse through
 * IdListParser. A successful result goes to a new ResponseHandler, and the response is posted as
 * an event. It follows the same steps as GetEmiTask but takes no input, so its response is created
 * with no constructor arguments.
 */
package com.lanvevo.f.o.a.b.c.task;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.handler.ResponseHandler;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmtslResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.sticker.IdListParser;

@Tag(name = "yxemt/getemtsl")
public final class GetEmtslTask extends HttpRequest {
    public GetEmtslTask(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void initResponse() {
        response = new EmtslResponse();
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        IdListParser.loadIds(content, (EmtslResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {
        // Only a successful msg reaches ResponseHandler. The cast requires msg to be an
        // EmtslResponse; any other type throws ClassCastException.
        if (msg.isSuccess()) {
            new ResponseHandler().handle((EmtslResponse) msg);
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((EmtslResponse) response);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }
}
