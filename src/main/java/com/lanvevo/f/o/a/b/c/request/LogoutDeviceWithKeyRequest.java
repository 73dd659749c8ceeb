/*
 * Logs out a device identified by a DeviceKeyInfo. dispatchResult turns the key info into UUID
 * params for execute, initResponse wraps the same info in a DeviceLogoutResponse, and onEvent
 * posts that typed response. It shares the yxuser/outdev tag with LogoutDeviceRequest, which sends
 * no params.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.framework.app.module.api.model.body.device.key.DeviceKeyInfo;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.DeviceUuidParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.response.device.DeviceLogoutResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/outdev")
public final class LogoutDeviceWithKeyRequest extends HttpRequest {
    private final DeviceKeyInfo keyInfo;

    public LogoutDeviceWithKeyRequest(MessageListener listener, DeviceKeyInfo keyInfo) {
        super(listener);
        this.keyInfo = keyInfo;
    }

    @Override
    protected void initResponse() {
        response = new DeviceLogoutResponse(keyInfo);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // The cast holds only because initResponse creates a DeviceLogoutResponse; changing that
        // type breaks this line.
        handler.onDeviceKeyLoggedOut((DeviceLogoutResponse) response);
    }

    public ApiResult dispatchResult() {
        return execute(DeviceUuidParams.toParams(keyInfo));
    }
}
