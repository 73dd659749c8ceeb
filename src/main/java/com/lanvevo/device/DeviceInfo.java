package com.lanvevo.device;

import com.lanvevo.android.cache.PreferenceStore;

/**
 * This device as the server knows it: the id the app made for it on first use and keeps in its
 * preferences. The uuid a game or web page asks for is the same id.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public static String getDeviceId() {
        return PreferenceStore.getDeviceId();
    }

    public String getUuid() {
        return getDeviceId();
    }
}
