package com.lanvevo.core.data.store.chat.related.first;

import com.lanvevo.chat.manager.ChatStore;

/**
 * FirstRelatedStore.
 */
public class FirstRelatedStore {
    public static ChatStore getInstance() {
        return null;
    }
}
