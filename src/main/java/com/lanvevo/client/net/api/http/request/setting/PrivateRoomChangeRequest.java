/*
 * Sends a PrivateRoomChange, built by FileUidRequest, through HttpRequest.execute, with a
 * PrivateRoomChangeResponse wrapping it. No onResponse override updates local state. After
 * completion the inherited Subscriber.onComplete posts to the EventBus, and onEvent passes the
 * response to onPrivateRoomChanged.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.framework.shared.messaging.api.model.room.change.PrivateRoomChange;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.core.request.session.FileUidRequest;
import com.lanvevo.client.net.api.http.model.response.setting.PrivateRoomChangeResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxprirm/change")
public final class PrivateRoomChangeRequest extends HttpRequest {
    private final PrivateRoomChange data;

    public PrivateRoomChangeRequest(final MessageListener listener, final PrivateRoomChange change) {
        super(listener);
        this.data = change;
    }

    @Override
    protected void initResponse() {
        this.response = new PrivateRoomChangeResponse(data);
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        // The cast holds only if initResponse has run for this request.
        eventHandler.onPrivateRoomChanged((PrivateRoomChangeResponse) response);
    }

    public ApiResult buildPrivateRoomRequest() {
        return execute(FileUidRequest.build(data));
    }

}
