package com.lanvevo.core.data.store.chat.related.first;

/**
 * FirstRelatedStore.
 */
public class FirstRelatedStore extends FirstRelatedApi {
    private static final FirstRelatedStore INSTANCE = new FirstRelatedStore();

    public static FirstRelatedStore getInstance() {
        return INSTANCE;
    }
}
