/*
 * Sends a ResourceIscInfo model as a ResourceIscBody under yxroom/edt. The response is a
 * GroupUpdateEvent built from that model. A new GroupInfoRefresher handles it in onResponse, and
 * RxEventHandler dispatches it in onEvent.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceIscBody;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupUpdateEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIscInfo;
import com.lanvevo.f.o.core.event.handler.GroupInfoRefresher;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomTopicRequest extends HttpRequest {

    private final ResourceIscInfo model;

    public EditRoomTopicRequest(MessageListener listener, ResourceIscInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new GroupUpdateEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // A new GroupInfoRefresher is built on each call. It receives the passed message cast to
        // GroupUpdateEvent, with no isSuccess check first.
        new GroupInfoRefresher().handle((GroupUpdateEvent) response);
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Dispatches the field created in initResponse, not the message given to onResponse.
        dispatcher.dispatch((GroupUpdateEvent) response);
    }

    public ApiResult createRequest() {
        return execute(ResourceIscBody.buildResourceIscBody(model));
    }
}
