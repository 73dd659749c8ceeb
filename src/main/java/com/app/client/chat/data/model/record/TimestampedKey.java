/*
 * Sort key for a chat entry that pairs a ChatType target with a sort key and a timestamp. Ordering
 * uses only the timestamp, with newest first.
 */
package com.app.client.chat.data.model.record;

import com.core.data.chat.type.ChatType;

public final class TimestampedKey implements Comparable {
    private final ChatType target;
    private final long sortKey;
    private final long timestamp;

    /**
     * The raw Comparable takes any Object; an argument that is not a TimestampedKey fails with
     * ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        return compareKeys((TimestampedKey) other);
    }

    public TimestampedKey(ChatType chatType, long sortKey, long timestamp) {
        this.target = chatType;
        this.sortKey = sortKey;
        this.timestamp = timestamp;
    }

    public long getSortKey() {
        return this.sortKey;
    }

    public ChatType getTarget() {
        return this.target;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /** Orders newest timestamps first. */
    public int compareKeys(TimestampedKey other) {
        // The arguments are swapped to get descending order: this at 5 and other at 9 gives
        // Long.compare(9, 5) = 1, so the key with timestamp 9 sorts first. Target and sort key are
        // ignored, so equal timestamps compare as 0.
        return Long.compare(other.getTimestamp(), getTimestamp());
    }
}
