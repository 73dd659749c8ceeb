package com.core.base.bridge.api.device.cache;

import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;

/** The device and version information the server sent last, kept for the update check. */
public class DeviceInfoCache {

    private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

    private volatile DeviceInfoMessage deviceInfo;

    public static DeviceInfoCache getInstance() {
        return INSTANCE;
    }

    public boolean hasDeviceInfo() {
        return deviceInfo != null;
    }

    public DeviceInfoMessage getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoMessage info) {
        deviceInfo = info;
    }
}
