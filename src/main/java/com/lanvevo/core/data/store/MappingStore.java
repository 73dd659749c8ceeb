package com.lanvevo.core.data.store;

import com.lanvevo.chat.manager.ChatStore;
import java.util.Map;

/**
 * MappingStore.
 */
public class MappingStore {
    public static ChatStore getInstance() {
        return null;
    }

    public void save(Map<Long,Long> a0) {
    }
}
