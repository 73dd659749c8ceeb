package com.lanvevo.core.manager.chat.extra.index;

import java.util.Collection;

/**
 * ChatIndex.
 */
public class ChatIndex {
    public Collection<? extends Long> idsAfter(long a0, String a1) {
        return new java.util.ArrayList<>();
    }

    public Collection<? extends Long> idsBefore(long a0, String a1) {
        return new java.util.ArrayList<>();
    }
}
