package com.lanvevo.core.net.api.http.model.request.account;

import com.brinoro.model.ClientOs;

/**
 * A code checked for a number from a device and platform.
 */
public class GCodeRequest {
    private final String code;
    private final String deviceInfo;
    private final String number;
    private final ClientOs platform;

    public GCodeRequest(String code, String deviceInfo, String number, ClientOs platform) {
        this.code = code;
        this.deviceInfo = deviceInfo;
        this.number = number;
        this.platform = platform;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getNumber() {
        return number;
    }

    public ClientOs getPlatform() {
        return platform;
    }
}
