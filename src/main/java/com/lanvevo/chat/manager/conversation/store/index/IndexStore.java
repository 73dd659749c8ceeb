package com.lanvevo.chat.manager.conversation.store.index;

import java.util.Collection;

/**
 * IndexStore.
 */
public class IndexStore {
    public Collection<? extends Long> findByContent(long a0, String a1) {
        return new java.util.ArrayList<>();
    }

    public Collection<? extends Long> findByKeyword(long a0, String a1) {
        return new java.util.ArrayList<>();
    }
}
