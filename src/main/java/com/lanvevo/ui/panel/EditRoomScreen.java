/*
 * Sends a request built from its ResourceEijrInfo model and wraps the reply in an EditRoomResponse
 * constructed with that model. onResponse stores the whole wrapper in CacheManager, and onEvent
 * posts it on the event bus. Both casts rely on initResponse having set this type.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.framework.net.api.http.entity.response.wrapper.EditRoomResponse;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEijrInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceEijrBody;

@Tag(name = "yxroom/edtromij")
public final class EditRoomScreen extends HttpRequest {
    private final ResourceEijrInfo model;

    public EditRoomScreen(MessageListener listener, ResourceEijrInfo model) {
        super(listener);

        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new EditRoomResponse(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // No isSuccess check guards this call, so the wrapper is cached whatever the result code
        // is.
        CacheManager.getInstance().cacheResponse((EditRoomResponse) response);
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((EditRoomResponse) response);
    }

    /**
     * The body is built from the model alone, and the response wrapper plays no part in it.
     */
    public ApiResult buildRequest() {
        JsonObject body = ResourceEijrBody.buildResourceEijrBody(model);
        return execute(body);
    }
}
