package com.sdk.base.core.client.network.config;

/** Which kind of build the server environment belongs to. */
public enum BuildType {
    DEV,
    TEST,
    RELEASE
}
