package com.lanvevo.core.db.cache;

import com.platform.client.cache.store.ResourceStore;
import com.platform.common.im.core.storage.cache.entry.file.FileResourceStore;

/**
 * The cached resources; it backs both ResourceStore and FileResourceStore.
 */
public final class ResourceCache implements ResourceStore, FileResourceStore {

    private static final ResourceCache INSTANCE = new ResourceCache();

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return INSTANCE;
    }
}
