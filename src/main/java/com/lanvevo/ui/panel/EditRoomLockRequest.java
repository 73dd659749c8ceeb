/*
 * Sends a ResourceErnapInfo model as a ResourceErnapBody under yxroom/edt. onResponse caches the
 * EditRoomLockEvent, built from the same model, through CacheManager. The class overrides no
 * parseResponse of its own.
 */
package com.lanvevo.ui.panel;

import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.f.o.a.b.f.requestbody.resource.ResourceErnapBody;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomLockEvent;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErnapInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "yxroom/edt")
public final class EditRoomLockRequest extends HttpRequest {

    private final ResourceErnapInfo model;

    public EditRoomLockRequest(MessageListener listener, ResourceErnapInfo model) {
        super(listener);
        this.model = model;
    }

    @Override
    protected void initResponse() {
        response = new EditRoomLockEvent(model);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // Caches without checking isSuccess. The cast requires the passed message to be an
        // EditRoomLockEvent. Several classes here share the yxroom/edt tag and differ in body and
        // event type.
        CacheManager.getInstance().cache((EditRoomLockEvent) response);
    }

    public ApiResult createRequest() {
        return execute(ResourceErnapBody.buildResourceErnapBody(model));
    }
}
