/*
 * Sends a ResourceEmarmInfo model as a ResourceEmarmBody under yxroom/edt. onResponse caches the
 * EditRoomNoticeEvent built from that model through CacheManager.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceEmarmBody;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomNoticeEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEmarmInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomNoticeRequest extends HttpRequest {

    private final ResourceEmarmInfo model;

    public EditRoomNoticeRequest(MessageListener listener, ResourceEmarmInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        // The event is seeded with the request model, and no parseResponse override here fills it
        // further.
        response = new EditRoomNoticeEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // The cast requires the passed message to be an EditRoomNoticeEvent. Caching happens
        // without an isSuccess check.
        CacheManager.getInstance().cache((EditRoomNoticeEvent) response);
    }

    public ApiResult createRequest() {
        return execute(ResourceEmarmBody.buildResourceEmarmBody(model));
    }
}
