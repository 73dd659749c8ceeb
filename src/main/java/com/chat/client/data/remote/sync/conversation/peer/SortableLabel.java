/*
 * Label carrying an order value and an id; compareTo delegates to compareByOrder, which looks at
 * ids only, so the order field never affects sorting.
 */
package com.chat.client.data.remote.sync.conversation.peer;

import com.chat.core.lib.data.entity.event.EventEntity;

public final class SortableLabel extends EventEntity implements Comparable<SortableLabel> {

    private final long order;
    private final String label;

    public SortableLabel(final long order, final long id, final String label) {
        super(id);
        this.order = order;
        this.label = label;
    }

    @Override
    public int compareTo(final SortableLabel other) {
        int result = compareByOrder(other);
        return result;
    }

    // Descending by the inherited id.
    public int compareByOrder(final SortableLabel other) {
        // The arguments are reversed to get descending order: ids 5 and 9 give Long.compare(9, 5)
        // = 1, so 9 sorts first; equal ids give 0.
        return Long.compare(other.getId(), getId());
    }

    public String getLabel() {
        return label;
    }

    public long getOrder() {
        return order;
    }

}
