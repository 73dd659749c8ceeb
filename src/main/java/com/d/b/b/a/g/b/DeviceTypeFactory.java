package com.d.b.b.a.g.b;

import com.platform.framework.net.message.common.device.DefaultDeviceType;

/**
 * Makes quiet period values.
 */
public final class DeviceTypeFactory {

    private DeviceTypeFactory() {
    }

    /** The setting of a user who never set a quiet period. */
    public static DeviceType createDefault() {
        return DefaultDeviceType.getInstance();
    }
}
