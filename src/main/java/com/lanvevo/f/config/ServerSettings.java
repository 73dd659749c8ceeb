/*
 * Holds one mutable ServerConfig in an eagerly created singleton, starting from
 * DefaultProfiles.create(); setConfig stores whatever it is given, null included, and getConfig
 * returns that same reference.
 */
package com.lanvevo.f.config;

import com.lanvevo.core.defaults.DefaultProfiles;
import com.platform.common.im.core.model.server.ServerConfig;

public final class ServerSettings {

    private ServerConfig config = DefaultProfiles.create();

    private static final ServerSettings instance = new ServerSettings();

    private ServerSettings() {

    }

    public static ServerSettings getInstance() {
        return instance;
    }

    public ServerConfig getConfig() {
        return config;
    }

    public void setConfig(ServerConfig config) {
        this.config = config;
    }
}
