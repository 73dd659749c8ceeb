package com.lanvevo.core.manager;

import com.platform.client.service.AppInfoService;

/**
 * The app information the platform client asks for; registered as the AppInfoService.
 */
public final class AppInfoManager implements AppInfoService {

    private static final AppInfoManager INSTANCE = new AppInfoManager();

    private AppInfoManager() {
    }

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }
}
