package com.lanvevo.core.manager;

import com.platform.client.service.StorageService;

/**
 * The storage the platform client asks for; registered as the StorageService.
 */
public final class StorageManager implements StorageService {

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }
}
