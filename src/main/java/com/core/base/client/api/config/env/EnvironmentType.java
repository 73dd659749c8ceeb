package com.core.base.client.api.config.env;

/** The server environment the client talks to. */
public enum EnvironmentType {
    RELEASE,
    TEST,
    LOCAL_TEST,
    DEVELOPMENT
}
