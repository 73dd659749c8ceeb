package com.platform.common.im.core.net;

/**
 * The kind of network the device is on ("nwt" when a device reports it). from(int) maps
 * unknown codes to TYPE_NOT_CONNECTED.
 */
public enum ConnectionType {
    TYPE_NOT_CONNECTED(0),
    TYPE_WIFI(1),
    TYPE_DATA(2);

    private final int value;

    ConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConnectionType from(int value) {
        for (ConnectionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TYPE_NOT_CONNECTED;
    }
}
