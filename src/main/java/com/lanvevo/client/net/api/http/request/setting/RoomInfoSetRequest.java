/*
 * Sends a ResourceEvent, built by ResourceEventRequest, through HttpRequest.execute. It shares the
 * tag of EditRoomInfoRequest but uses a ProfileWrapper response around the ResourceEvent.
 * onResponse stores the reply through CacheManager.updateProfile, and onEvent reports it to
 * onRoomInfoSet.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.f.o.core.request.session.ResourceEventRequest;
import com.lanvevo.chat.protocol.net.http.model.request.group.ResourceEvent;
import com.lanvevo.f.o.a.b.b.a.wrapper.ProfileWrapper;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/edroominfset")
public final class RoomInfoSetRequest extends HttpRequest {
    private final ResourceEvent data;

    public RoomInfoSetRequest(final MessageListener listener, final ResourceEvent info) {
        super(listener);
        this.data = info;
    }

    @Override
    protected void initResponse() {
        this.response = new ProfileWrapper(data);
    }

    @Override
    protected void onResponse(final BaseMessage message) {
        // Runs without a success check, so failed replies reach updateProfile. The cast needs the
        // message to be the ProfileWrapper from initResponse.
        CacheManager.getInstance().updateProfile((ProfileWrapper) message);
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        eventHandler.onRoomInfoSet((ProfileWrapper) response);
    }

    public ApiResult buildRoomInfoSetRequest() {
        return execute(ResourceEventRequest.build(data));
    }

}
