package com.lanvevo.android.cache;

/** The cache's pending writes: flushed to disk when the service wakes up. */
public class CacheStore {

    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public void flush() {
        CacheManager.getInstance().flush();
    }
}
