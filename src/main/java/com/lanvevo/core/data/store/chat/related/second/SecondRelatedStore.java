package com.lanvevo.core.data.store.chat.related.second;

import com.lanvevo.chat.manager.ChatStore;

/**
 * SecondRelatedStore.
 */
public class SecondRelatedStore {
    public static ChatStore getInstance() {
        return null;
    }
}
