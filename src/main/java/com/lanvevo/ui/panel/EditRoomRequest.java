/*
 * Sends a ResourceNameInfo model as a ResourceNameBody under yxroom/edt. onResponse caches the
 * EditRoomEvent built from that model, and onEvent dispatches it through RxEventHandler.
 * initResponse comes last in the file but supplies the object that both hooks cast.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceNameBody;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceNameInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomRequest extends HttpRequest {

    private final ResourceNameInfo model;

    public EditRoomRequest(MessageListener listener, ResourceNameInfo model) {
        super(listener);
        this.model = model;
    }

    public ApiResult createRequest() {
        return execute(ResourceNameBody.buildResourceNameBody(model));
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Casts the passed message, so any type other than EditRoomEvent throws ClassCastException
        // before anything is cached.
        CacheManager.getInstance().cache((EditRoomEvent) response);
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Dispatches the field, which is the same event that initResponse created.
        dispatcher.dispatch((EditRoomEvent) response);
    }

    @Override
    protected void initResponse() {
        response = new EditRoomEvent(model);
    }
}
