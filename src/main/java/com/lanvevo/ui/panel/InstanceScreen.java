/*
 * Sends a request whose body ResourceMidsBody builds from the ResourceMidsInfo model. initResponse
 * wraps the reply in an InstanceResponse that holds the model, and onEvent posts that wrapper on
 * the event bus. There is no onResponse override, so nothing is cached here.
 */
package com.lanvevo.ui.panel;

import com.d.b.b.a.o.json.JsonObject;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.framework.net.api.http.entity.response.wrapper.InstanceResponse;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceMidsInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceMidsBody;

@Tag(name = "yxrommb/inst")
public final class InstanceScreen extends HttpRequest {
    private final ResourceMidsInfo model;

    public InstanceScreen(MessageListener listener, ResourceMidsInfo model) {
        super(listener);

        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new InstanceResponse(model);
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        // The cast holds only because initResponse assigned an InstanceResponse.
        eventHandler.post((InstanceResponse) response);
    }

    public ApiResult buildRequest() {
        JsonObject body = ResourceMidsBody.buildResourceMidsBody(model);
        return execute(body);
    }
}
