package com.lanvevo.android.cache;

/** Keeps the cache in step with the storage when the service wakes up: refresh re-checks the folders, flush writes what is pending. */
public class CacheSyncManager {

    private static final CacheSyncManager INSTANCE = new CacheSyncManager();

    public static CacheSyncManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        CacheManager.getInstance().refresh();
    }

    public void flush() {
        CacheStore.getInstance().flush();
    }
}
