package com.lanvevo.core.data.store.chat.related.third;

import com.lanvevo.chat.manager.ChatStore;

/**
 * ThirdRelatedStore.
 */
public class ThirdRelatedStore {
    public static ChatStore getInstance() {
        return null;
    }
}
