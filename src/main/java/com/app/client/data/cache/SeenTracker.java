/*
 * Remembers the last boolean reported for each timestamp key in a concurrent map. filterChanged
 * stores each incoming flag and keeps only those whose value is new or different. getState reads
 * the stored value, and clear forgets all of them.
 */
package com.app.client.data.cache;

import com.chat.client.data.remote.sync.conversation.TimestampedFlag;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SeenTracker
{

    private final ConcurrentHashMap<Long, Boolean> seen = new ConcurrentHashMap<>();

    // Records every flag and returns only those whose value differs from the one stored before.
    public final ImmutableList<TimestampedFlag> filterChanged(List<TimestampedFlag> list)
    {
        ImmutableList.Builder<TimestampedFlag> builder = ImmutableList.builder();
        for (TimestampedFlag timestampedflag : list)
        {
            // put returns the earlier value, or null when this timestamp has not been seen.
            Boolean previous = seen.put(timestampedflag.getTimestamp(), timestampedflag.isEnabled());
            // Autoboxing uses Boolean.valueOf, so both sides are the shared TRUE or FALSE
            // instances and != compares values. A null previous always counts as a change. For
            // example, with (5,true) followed by (5,true), only the first is returned.
            if (Boolean.valueOf(timestampedflag.isEnabled()) != previous)
            {
                builder.add(timestampedflag);
            }
        }
        return builder.build();
    }

    public final Optional<Boolean> getState(long timestamp)
    {
        return Optional.fromNullable(seen.get(timestamp));
    }

    public final void clear()
    {
        seen.clear();
    }
}
