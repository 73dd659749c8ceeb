package com.app.client.core.api.ids;

import com.chat.client.data.remote.sync.conversation.peer.SortableLabel;
import com.google.common.collect.ImmutableSet;
import java.util.Set;

/**
 * IdCollector.
 */
public class IdCollector {
    public static ImmutableSet<Long> collect(Set<SortableLabel> a0) {
        return ImmutableSet.of();
    }

    public static Object toIdSet(Object a0) {
        return null;
    }
}
