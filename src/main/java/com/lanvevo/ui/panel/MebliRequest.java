/*
 * Sends a ResourceIdInfo model as a ResourceIdBody under yxrommb/mebli. ItemListParser parses the
 * reply into a GroupLoadEvent seeded with that model. dispatchResult is the single typed accessor
 * for that event. getResponse returns it, onResponse hands it to a new GroupMemberLoader, and
 * onEvent dispatches the same object through RxEventHandler.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceIdBody;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupLoadEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIdInfo;
import com.lanvevo.f.o.core.event.handler.GroupMemberLoader;
import com.lanvevo.app.net.api.service.parser.contact.ItemListParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxrommb/mebli")
public final class MebliRequest extends HttpRequest {

    private final ResourceIdInfo model;

    public MebliRequest(MessageListener listener, ResourceIdInfo model) {
        super(listener);
        this.model = model;
    }

    public ApiResult createRequest() {
        return execute(ResourceIdBody.buildResourceIdBody(model));
    }

    @Override
    protected void initResponse() {
        response = new GroupLoadEvent(model);
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        ItemListParser.parse(json, (GroupLoadEvent) response);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Ignores its parameter and reads the field through dispatchResult, so the loader gets the
        // event this request parsed. No success check is made.
        new GroupMemberLoader().handle(dispatchResult());
    }

    @Override
    protected void onEvent(RxEventHandler dispatch) {
        dispatch.dispatch((GroupLoadEvent) response);
    }

    @Override
    protected BaseMessage getResponse() {
        // Returning the typed field keeps callers of getResponse on the same GroupLoadEvent that
        // parseResponse filled.
        return dispatchResult();
    }

    protected GroupLoadEvent dispatchResult() {
        return (GroupLoadEvent) response;
    }
}
