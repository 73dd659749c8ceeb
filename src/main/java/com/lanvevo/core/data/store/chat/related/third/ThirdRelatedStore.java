package com.lanvevo.core.data.store.chat.related.third;

/**
 * ThirdRelatedStore.
 */
public class ThirdRelatedStore extends ThirdRelatedApi {
    private static final ThirdRelatedStore INSTANCE = new ThirdRelatedStore();

    public static ThirdRelatedStore getInstance() {
        return INSTANCE;
    }
}
