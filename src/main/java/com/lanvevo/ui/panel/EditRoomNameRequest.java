/*
 * Sends a ConversationRef model as a ResourceEromtBody under yxroom/edt. onResponse then gives the
 * ConversationDeleteEvent built from that model to ConversationRemover.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceEromtBody;
import com.lanvevo.f.o.a.b.b.a.wrapper.ConversationDeleteEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationRef;
import com.lanvevo.f.o.core.event.handler.ConversationRemover;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomNameRequest extends HttpRequest {

    private final ConversationRef model;

    public EditRoomNameRequest(MessageListener listener, ConversationRef model) {
        super(listener);
        this.model = model;
    }

    public ApiResult createRequest() {
        return execute(ResourceEromtBody.buildResourceEromtBody(model));
    }

    @Override
    protected void initResponse() {
        // The response is a ConversationDeleteEvent wrapping the ConversationRef, which is the
        // type the onResponse cast expects.
        response = new ConversationDeleteEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Runs for every reply this hook receives, since no isSuccess check comes before
        // ConversationRemover acts.
        ConversationRemover.handle((ConversationDeleteEvent) response);
    }
}
