/*
 * Sends a ResourceErmaInfo model as a ResourceErmaBody under yxroom/edt. onResponse caches the
 * EditRoomSettingEvent built from that model through CacheManager.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceErmaBody;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomSettingEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErmaInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomSettingRequest extends HttpRequest {

    private final ResourceErmaInfo model;

    public EditRoomSettingRequest(MessageListener listener, ResourceErmaInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        // The event holds the request model, and this class adds no parsing of the reply.
        response = new EditRoomSettingEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Caches without checking isSuccess. The cast requires the passed message to be an
        // EditRoomSettingEvent, or it throws.
        CacheManager.getInstance().cache((EditRoomSettingEvent) response);
    }

    public ApiResult createRequest() {
        return execute(ResourceErmaBody.buildResourceErmaBody(model));
    }
}
