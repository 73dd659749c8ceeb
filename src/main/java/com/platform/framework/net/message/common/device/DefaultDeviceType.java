package com.platform.framework.net.message.common.device;

import com.d.b.b.a.g.b.DeviceType;
import com.d.b.b.a.g.b.TimeOfDay;

/**
 * No quiet period: the shared default. It has no times, so asking for them throws.
 */
public final class DefaultDeviceType implements DeviceType {
    private static final DefaultDeviceType INSTANCE = new DefaultDeviceType();

    private DefaultDeviceType() {
    }

    public static DefaultDeviceType getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public TimeOfDay getStartTime() {
        throw new IllegalStateException("no quiet period");
    }

    @Override
    public TimeOfDay getEndTime() {
        throw new IllegalStateException("no quiet period");
    }
}
