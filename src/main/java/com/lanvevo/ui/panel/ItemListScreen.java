/*
 * Sends a request built from a GetGroupInviteInfoRequest model, using ResourceOnlyBody, and reads
 * the reply into a GetGroupInviteInfoResponse. initResponse creates the wrapper, UrlParser fills
 * it in parseResponse, onResponse caches it and onEvent posts it. Every cast depends on the
 * wrapper that initResponse created.
 */
package com.lanvevo.ui.panel;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.wrapper.GetGroupInviteInfoResponse;
import com.lanvevo.app.net.api.request.model.params.resource.GetGroupInviteInfoRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.app.net.api.service.parser.contact.UrlParser;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceOnlyBody;

@Tag(name = "yxroom/getinvimu")
public final class ItemListScreen extends HttpRequest {
    private final GetGroupInviteInfoRequest model;

    public ItemListScreen(MessageListener listener, GetGroupInviteInfoRequest model) {
        super(listener);

        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new GetGroupInviteInfoResponse(model);
    }

    @Override
    protected void parseResponse(String message) throws JsonException {
        // Fills the wrapper in place from the raw message; a JsonException from the parser
        // propagates out of this method.
        UrlParser.parse(message, (GetGroupInviteInfoResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Caches with no success check, so any reply that reaches this point is stored.
        CacheManager.getInstance().cacheResponse((GetGroupInviteInfoResponse) response);
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((GetGroupInviteInfoResponse) response);
    }

    public ApiResult buildRequest() {
        // The body carries only what ResourceOnlyBody takes from the model.
        JsonObject body = ResourceOnlyBody.buildResourceOnlyBody(model);
        return execute(body);
    }
}
