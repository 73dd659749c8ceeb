package com.lanvevo.core.manager;

import com.platform.client.service.SettingsService;

/**
 * The settings the platform client asks for; registered as the SettingsService.
 */
public final class SettingsManager implements SettingsService {

    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }
}
