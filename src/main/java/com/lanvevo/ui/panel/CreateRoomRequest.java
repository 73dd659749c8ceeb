/*
 * Sends a ResourceFullInfo model as a ResourceFullBody under yxroom/cret and parses the reply into
 * a ContactTarget seeded with the same model. onResponse caches that target through CacheManager,
 * and onEvent dispatches it on the Rx event handler. All four hooks cast the same response object,
 * so they must agree on ContactTarget.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceFullBody;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.app.net.api.service.parser.contact.ContactParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/cret")
public final class CreateRoomRequest extends HttpRequest {
    private final ResourceFullInfo model;

    public CreateRoomRequest(MessageListener listener, ResourceFullInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        // The target starts out holding the request model. ContactParser then fills it from the
        // reply JSON.
        response = new ContactTarget(model);
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        ContactParser.parse(json, (ContactTarget) response);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Casts the passed message and caches it with no success check first.
        CacheManager.getInstance().cache((ContactTarget) response);
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Dispatches the field, the same ContactTarget that parseResponse filled.
        dispatcher.dispatch((ContactTarget) response);
    }

    public ApiResult createRequest() {
        return execute(ResourceFullBody.buildResourceFullBody(model));
    }
}
