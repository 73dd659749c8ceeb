package com.lanvevo.core.net.api.http.model.request.account;

import com.brinoro.model.PayChannel;

/**
 * An order for a virtual number (country code and number) from a device, paid through a pay channel
 * ("platform").
 */
public class GCodeRequest {
    private final String code;
    private final String deviceInfo;
    private final String number;
    private final PayChannel platform;

    public GCodeRequest(String code, String deviceInfo, String number, PayChannel platform) {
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

    public PayChannel getPlatform() {
        return platform;
    }
}
