/*
 * Logs out the device through the no-parameter buildQuery path under tag yxuser/outdev and reports
 * the untyped response through onDeviceLoggedOut. LogoutDeviceWithKeyRequest carries the same tag
 * but sends params from a DeviceKeyInfo.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/outdev")
public final class LogoutDeviceRequest extends HttpRequest {
    public LogoutDeviceRequest(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onDeviceLoggedOut(response);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }
}
