package com.lanvevo.core.defaults;

import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.im.core.model.server.ServerConfig;

/**
 * The server settings the app starts with, before any are set.
 */
public final class DefaultProfiles {

    private DefaultProfiles() {
    }

    /** The servers of the environment the app runs in. */
    public static ServerConfig create() {
        return ServerEnvironment.getInstance().getServerConfig();
    }
}
