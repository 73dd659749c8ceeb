package com.sdk.base.core.client.network.config;

/**
 * The device's connection as the message service follows it: none, Wi-Fi or mobile data.
 */
public enum NetworkType {
    NOT_CONNECTED,
    WIFI_CONNECTED,
    DATA_CONNECTED
}
