package com.lanvevo.core.data.store;

import com.kit.core.data.store.api.mapping.MappingStoreApi;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The id mappings (splices) the private chat manager saves: each key to the id it maps to; a later
 * save of a key replaces its earlier value.
 */
public class MappingStore extends MappingStoreApi {
    private static final MappingStore INSTANCE = new MappingStore();

    private final Map<Long, Long> mappings = new ConcurrentHashMap<>();

    public static MappingStore getInstance() {
        return INSTANCE;
    }

    public void save(Map<Long, Long> splices) {
        mappings.putAll(splices);
    }
}
