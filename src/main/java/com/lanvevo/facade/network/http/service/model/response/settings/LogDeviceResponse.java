package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.Collections;
import java.util.List;

/**
 * The devices the account is logged in on ("devs").
 */
public class LogDeviceResponse extends BaseMessage {

    /** One device: its id ("duuid"), its name ("dn") and when it last logged in ("tmstp"). */
    public static final class Device {
        private final String deviceUuid;
        private final String name;
        private final long loginTime;

        public Device(String deviceUuid, String name, long loginTime) {
            this.deviceUuid = deviceUuid;
            this.name = name;
            this.loginTime = loginTime;
        }

        public String getDeviceUuid() {
            return deviceUuid;
        }

        public String getName() {
            return name;
        }

        public long getLoginTime() {
            return loginTime;
        }
    }

    private List<Device> devices = Collections.emptyList();

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
