package com.platform.common.im.core.model.server;

/**
 * The network state the connection layer last saw.
 */
public enum NetworkState {
    NOT_CONNECTED,
    WIFI_CONNECTED,
    DATA_CONNECTED
}
