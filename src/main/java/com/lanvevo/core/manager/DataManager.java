package com.lanvevo.core.manager;

import com.platform.common.im.core.service.DataService;

/**
 * The data the platform client asks for; registered as the DataService.
 */
public final class DataManager implements DataService {

    private static final DataManager INSTANCE = new DataManager();

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }
}
