package com.lanvevo.core.net.api.http.model.response.device;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.framework.app.module.api.model.body.device.key.DeviceKeyInfo;

/**
 * The reply to logging another device out; it answers for the device that was named.
 */
public class DeviceLogoutResponse extends BaseMessage {
    private final DeviceKeyInfo device;

    public DeviceLogoutResponse(DeviceKeyInfo device) {
        this.device = device;
    }

    public DeviceKeyInfo getDevice() {
        return device;
    }
}
