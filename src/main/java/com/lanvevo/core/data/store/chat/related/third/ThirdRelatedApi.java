package com.lanvevo.core.data.store.chat.related.third;


/**
 * ThirdRelatedApi.
 */
public class ThirdRelatedApi {
    public void clear(long a0, long a1, long a2) {
    }

    public void remove(long a0, long a1, Object a2) {
    }
}
