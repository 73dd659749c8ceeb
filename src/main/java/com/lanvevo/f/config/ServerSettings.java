package com.lanvevo.f.config;

import com.lanvevo.core.defaults.DefaultProfiles;

public final class ServerSettings {

    /**
     * Starts from DefaultProfiles.create(). setConfig() replaces it with the given object as is,
     * without a null check or copy.
     */
    private ServerProfile config = DefaultProfiles.create();

    private static final ServerSettings instance = new ServerSettings();

    private ServerSettings() {

    }

    public static ServerSettings getInstance() {
        return instance;
    }

    public ServerProfile getConfig() {
        return config;
    }

    public void setConfig(ServerProfile config) {
        this.config = config;
    }
}
