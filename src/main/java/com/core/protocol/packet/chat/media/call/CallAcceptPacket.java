package com.core.protocol.packet.chat.media.call;

/**
 * The answer to an accept: its result code (0 on success) and the device that accepted.
 */
public class CallAcceptPacket {
    private final int type;
    private final int resultCode;
    private final String deviceId;

    public CallAcceptPacket(int type, int resultCode, String deviceId) {
        this.type = type;
        this.resultCode = resultCode;
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
