/*
 * Process-wide singleton holding an in-memory list of entries, each made of a chat type, a sort
 * key and a timestamp. The list is filled from the DataSource, at the ledger's current time, the
 * first time any public method runs. Every public method is synchronized on the instance and calls
 * refresh first. Lookups scan the list in order and stop at the first entry whose chat type and
 * sort key both match. Adding never checks for an existing entry, so one pair can appear several
 * times, and removeEvent drops only the first of them.
 */
package com.app.client.data.cache;

import com.core.data.chat.type.ChatType;
import com.app.client.data.db.dao.DataSource;
import com.app.client.chat.data.model.record.TimestampedKey;
import com.app.client.di.AppRegistry;
import com.app.shared.util.core.collect.lazy.ListHolder;
import com.app.client.core.api.access.ServiceAccessor;
import com.google.common.base.Optional;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public final class EventCache
{

    private final DataSource dataSource;
    /**
     * The list of entries together with its loaded flag; refresh checks the flag and clear resets
     * the holder.
     */
    private final ListHolder<TimestampedKey> events = new ListHolder<>();

    private EventCache(DataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    /**
     * Not synchronized itself; it is reached only from removeEvent, which already holds the
     * instance lock.
     */
    private Optional<TimestampedKey> findEntry(ChatType chatType, long sortKey)
    {
        refresh();
        Optional<TimestampedKey> optional = Optional.absent();
        for (TimestampedKey timestampedkey : events)
        {
            // ChatType is compared with == because it is an enum, as its use in the EnumSet in
            // removeKinds shows.
            if (timestampedkey.getSortKey() == sortKey && timestampedkey.getTarget() == chatType)
            {
                optional = Optional.of(timestampedkey);
                break;
            }
        }
        return optional;
    }

    public static EventCache getInstance()
    {
        // The holder idiom builds the instance during class initialization of InstanceHolder on
        // the first call, and the JVM runs that initialization once.
        return InstanceHolder.instance;
    }

    private DataSource getSource()
    {
        return dataSource;
    }

    // Loads the entries from the source the first time they are needed.
    private void refresh()
    {
        if (!events.isLoaded())
        {
            // The flag is set before the load runs, so if load throws, later calls do not try
            // loading again.
            events.markLoaded();
            events.addAll(getSource().load(clockNow()));
        }
    }

    public final synchronized void addAllEvents(Collection<TimestampedKey> collection)
    {
        refresh();
        for (TimestampedKey timestampedkey : collection)
        {
            // Each item goes through addEvent, whose own refresh does nothing once the list is
            // loaded.
            addEvent(timestampedkey.getTarget(), timestampedkey.getSortKey(), timestampedkey.getTimestamp());
        }
    }

    public final synchronized void addEvent(ChatType chatType, long sortKey, long timestamp)
    {
        refresh();
        // Appends without a duplicate check; for example, adding the same type and sort key twice
        // leaves two entries.
        events.add(new TimestampedKey(chatType, sortKey, timestamp));
    }

    public final synchronized void clear()
    {
        events.reset();
    }

    protected final long clockNow()
    {
        return ServiceAccessor.getLedger().now();
    }

    public final synchronized boolean containsEvent(ChatType chatType, long sortKey)
    {
        refresh();
        for (TimestampedKey timestampedkey : events)
        {
            if (timestampedkey.getSortKey() == sortKey && timestampedkey.getTarget() == chatType)
            {
                return true;
            }
        }

        return false;
    }

    public final synchronized List<TimestampedKey> getEvents()
    {
        refresh();
        // Returns the held list itself, not a copy, so the caller sees later changes and can
        // change the cache through it.
        return events;
    }

    /**
     * Gives the timestamp of the first matching entry, or absent when no entry matches.
     */
    public synchronized Optional<Long> findValue(ChatType chatType, long sortKey)
    {
        refresh();
        Optional<Long> optional = Optional.absent();
        for (TimestampedKey timestampedkey : events)
        {
            if (timestampedkey.getSortKey() == sortKey && timestampedkey.getTarget() == chatType)
            {
                optional = Optional.of(timestampedkey.getTimestamp());
                break;
            }
        }
        return optional;
    }

    public final synchronized void removeEvent(ChatType chatType, long sortKey)
    {
        refresh();
        // findEntry calls refresh again, which does nothing after the first load.
        Optional<TimestampedKey> optional = findEntry(chatType, sortKey);
        if (optional.isPresent())
        {
            events.remove(optional.get());
        }
    }

    public final synchronized void removeKinds(EnumSet<ChatType> enumset)
    {
        refresh();
        // Removal goes through the iterator so that entries can be dropped while the list is being
        // walked.
        Iterator<TimestampedKey> iterator = events.iterator();
        while (iterator.hasNext())
        {
            if (enumset.contains(iterator.next().getTarget()))
            {
                iterator.remove();
            }
        }
    }


    private static class InstanceHolder
    {

        /**
         * The data source is read from AppRegistry once, when the singleton is created.
         */
        private static final EventCache instance = new EventCache(AppRegistry.getInstance().getDataSource());
    }

}
