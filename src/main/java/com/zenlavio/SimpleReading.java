/*
 * An immutable Reading with value equality over count and duration.
 */
package com.zenlavio;

import com.google.common.base.Objects;

public final class SimpleReading implements Reading {

    private final int count;

    private final long duration;

    public SimpleReading(final int count, final long duration) {
        this.count = count;
        this.duration = duration;
    }

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public long getDuration() {
        return duration;
    }


    /**
     * Only the duration decides: a reading with duration 0 is not positive, whatever its count.
     */
    @Override
    public boolean isPositive() {
        return 0L < getDuration();
    }

    /**
     * Hashes the same two fields that equals compares, so equal readings always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(count, duration);
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) return true;

        if (another == null || getClass() != another.getClass()) return false;

        final SimpleReading that = (SimpleReading) another;

        return count == that.count && duration == that.duration;
    }

    @Override
    public String toString() {
        return count + String.valueOf(duration);
    }

    /**
     * Always a real reading; EmptyReading is its null counterpart.
     */
    @Override
    public boolean isNull() {
        return false;
    }
}
