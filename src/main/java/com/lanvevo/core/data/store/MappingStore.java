package com.lanvevo.core.data.store;

import com.kit.core.data.store.api.mapping.MappingStoreApi;
import java.util.Map;

/**
 * MappingStore.
 */
public class MappingStore extends MappingStoreApi {
    private static final MappingStore INSTANCE = new MappingStore();

    public static MappingStore getInstance() {
        return INSTANCE;
    }

    public void save(Map<Long,Long> a0) {
    }
}
