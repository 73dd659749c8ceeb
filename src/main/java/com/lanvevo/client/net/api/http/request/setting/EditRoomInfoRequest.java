/*
 * Sends a RoomInfoSetting, built by RidSwitchParams, through HttpRequest.execute, with a
 * RoomInfoEditResponse wrapping that setting. onResponse writes the reply into CacheManager, and
 * onEvent reports it to onRoomInfoEdited. RoomInfoSetRequest uses the same tag with a different
 * payload and response type.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.request.risk.RidSwitchParams;
import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;
import com.lanvevo.client.net.api.http.model.response.setting.edit.RoomInfoEditResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/edroominfset")
public final class EditRoomInfoRequest extends HttpRequest {
    private final RoomInfoSetting data;

    public EditRoomInfoRequest(final MessageListener listener, final RoomInfoSetting setting) {
        super(listener);
        this.data = setting;
    }

    @Override
    protected void initResponse() {
        this.response = new RoomInfoEditResponse(data);
    }

    @Override
    protected void onResponse(final BaseMessage message) {
        // No success check here, so a failed reply is passed to updateRoomInfo as well. The cast
        // needs the message to be the RoomInfoEditResponse from initResponse.
        CacheManager.getInstance().updateRoomInfo((RoomInfoEditResponse) message);
    }

    @Override
    protected void onEvent(final RxEventHandler eventHandler) {
        eventHandler.onRoomInfoEdited((RoomInfoEditResponse) response);
    }

    public ApiResult buildRoomInfoRequest() {
        return execute(RidSwitchParams.buildRidSwitchParams(data));
    }

}
