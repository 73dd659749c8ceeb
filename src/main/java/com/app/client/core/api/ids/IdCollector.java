package com.app.client.core.api.ids;

import com.chat.client.data.remote.sync.conversation.peer.SortableLabel;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

/**
 * Collects the ids of entities into a set, in their iteration order.
 */
public class IdCollector {
    public static ImmutableSet<Long> collect(Set<SortableLabel> labels) {
        ImmutableSet.Builder<Long> ids = ImmutableSet.builder();
        for (SortableLabel label : labels) {
            ids.add(label.getId());
        }
        return ids.build();
    }

    public static ImmutableSet<Long> toIdSet(Collection<Long> ids) {
        return ImmutableSet.copyOf(ids);
    }
}
