package com.framework.app.module.api.model.body.device.key;

/**
 * The device ("duuid") to log out.
 */
public class DeviceKeyInfo {
    private final String deviceUuid;

    public DeviceKeyInfo(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }
}
