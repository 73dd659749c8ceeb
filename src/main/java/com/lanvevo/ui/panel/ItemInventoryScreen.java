/*
 * Sends a request built from its HashInfo model and reads the reply into a UserProfileTarget.
 * initResponse creates the target, UserProfileParser fills it from the raw message in
 * parseResponse, and onEvent posts it. Nothing is cached because onResponse is not overridden.
 */
package com.lanvevo.ui.panel;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.wrapper.UserProfileTarget;
import com.lanvevo.app.net.api.request.model.params.resource.HashInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.app.net.api.service.parser.contact.UserProfileParser;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceHashBody;

@Tag(name = "yxroom/getinvimui")
public final class ItemInventoryScreen extends HttpRequest {
    private final HashInfo model;

    public ItemInventoryScreen(MessageListener listener, HashInfo model) {
        super(listener);

        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new UserProfileTarget(model);
    }

    @Override
    protected void parseResponse(String message) throws JsonException {
        // Parsing writes into the existing target instead of returning a new object, so
        // initResponse must have created it first or the cast fails.
        UserProfileParser.parse(message, (UserProfileTarget) response);
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((UserProfileTarget) response);
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceHashBody.buildResourceHashBody(model);
        return execute(body);
    }
}
