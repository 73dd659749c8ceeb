package com.lanvevo.core.data.store.chat.related.second;

/**
 * SecondRelatedStore.
 */
public class SecondRelatedStore extends SecondRelatedApi {
    private static final SecondRelatedStore INSTANCE = new SecondRelatedStore();

    public static SecondRelatedStore getInstance() {
        return INSTANCE;
    }
}
