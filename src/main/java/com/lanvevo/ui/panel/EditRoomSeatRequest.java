/*
 * Sends a ConversationState model as a ResourceErmarmBody under yxroom/edt. The
 * ConversationStateEvent built from that model goes to a new ConversationStateHandler in
 * onResponse and out through RxEventHandler in onEvent.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceErmarmBody;
import com.lanvevo.f.o.a.b.b.a.wrapper.ConversationStateEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationState;
import com.lanvevo.f.o.core.event.handler.ConversationStateHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomSeatRequest extends HttpRequest {

    private final ConversationState model;

    public EditRoomSeatRequest(MessageListener listener, ConversationState model) {
        super(listener);
        this.model = model;
    }

    public ApiResult createRequest() {
        return execute(ResourceErmarmBody.buildResourceErmarmBody(model));
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // A fresh handler is made on each call, so no handler instance state carries over between
        // replies. The event is handled without an isSuccess check.
        new ConversationStateHandler().handle((ConversationStateEvent) response);
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        dispatcher.dispatch((ConversationStateEvent) response);
    }

    @Override
    protected void initResponse() {
        // Both hooks cast the response to ConversationStateEvent, so this method must keep
        // creating that type.
        response = new ConversationStateEvent(model);
    }
}
