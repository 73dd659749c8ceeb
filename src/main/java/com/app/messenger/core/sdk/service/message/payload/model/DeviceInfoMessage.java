/*
 * Payload describing a device: brand, model, OS version, serial, network type, uptime, an enabled
 * flag and a device id. Each field is set through its own setter. None of these fields take part
 * in JSON conversion, which is inherited unchanged and covers only the base keys.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.brinoro.model.UpgradeType;

public final class DeviceInfoMessage extends BaseMessage {
    private String brand;
    private String deviceId;
    private boolean enabled;
    private String model;
    /**
     * The network type is held as an UpgradeType, and its UNKNOWN value is the default.
     */
    private UpgradeType networkType;
    private String osVersion;
    private String serial;
    private long uptime;

    /**
     * Defaults are "" for the strings, -1 for uptime, UNKNOWN for the network type and false for
     * enabled. The device id stays null until setDeviceId is called.
     */
    public DeviceInfoMessage() {
        this.networkType = UpgradeType.UNKNOWN;
        this.model = "";
        this.brand = "";
        this.osVersion = "";
        this.uptime = -1;
        this.serial = "";
        this.enabled = false;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getModel() {
        return this.model;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getSerial() {
        return this.serial;
    }

    public UpgradeType getNetworkType() {
        return this.networkType;
    }

    public long getUptime() {
        return this.uptime;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setEnabled(boolean on) {
        this.enabled = on;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setNetworkType(UpgradeType networkType) {
        this.networkType = networkType;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }
}
