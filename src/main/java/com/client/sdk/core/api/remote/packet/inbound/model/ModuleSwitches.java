/*
 * Holds four optional settings that start unset as null and read back as absent Optionals until a
 * setter is called. The boolean setters take primitives, so once set a flag can be changed but not
 * returned to unset; only the device can be cleared, by passing null.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.d.a.l.b.c.a.type.DeviceType;
import com.google.common.base.Optional;

public abstract class ModuleSwitches {
    private Boolean autoUpdate = null;
    private Boolean notifications = null;
    private Boolean backupEnabled = null;
    private DeviceType device = null;

    public final Optional<Boolean> getAutoUpdate() {
        return Optional.fromNullable(autoUpdate);
    }

    public final Optional<DeviceType> getDevice() {
        return Optional.fromNullable(device);
    }

    public final Optional<Boolean> getNotifications() {
        return Optional.fromNullable(notifications);
    }

    public final Optional<Boolean> getBackupEnabled() {
        return Optional.fromNullable(backupEnabled);
    }

    /**
     * The primitive argument is autoboxed into the Boolean field.
     */
    public final void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public final void setDevice(DeviceType device) {
        this.device = device;
    }

    public final void setNotifications(boolean notifications) {
        this.notifications = notifications;
    }

    public final void setBackupEnabled(boolean backupEnabled) {
        this.backupEnabled = backupEnabled;
    }
}
