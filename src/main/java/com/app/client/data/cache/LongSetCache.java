/*
 * Abstract cache of long ids that loads from the subclass's timedSource, at the ledger's current
 * time, on first access. After that, add, remove and contains work only on the in-memory set.
 * Every public method is synchronized on the instance. getIds hands out an immutable copy, so
 * later changes never reach the caller.
 */
package com.app.client.data.cache;

import com.app.shared.util.core.collect.lazy.SimpleSet;
import com.app.client.core.api.access.ServiceAccessor;
import com.app.shared.util.core.storage.sql.table.ids.TimedSource;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public abstract class LongSetCache
{

    private final SimpleSet<Long> ids = new SimpleSet<>();

    public LongSetCache()
    {
    }

    // Loads the ids from the source the first time they are needed.
    private synchronized void refresh()
    {
        if (!ids.isLoaded())
        {
            // The loaded flag is set before the source is read, so a failed load is not retried by
            // later calls.
            ids.markLoaded();
            ids.addAll(timedSource().load(clockNow()));
        }
    }

    public final synchronized void addId(long id)
    {
        refresh();
        ids.add(id);
    }

    public final synchronized void addIds(Collection<Long> collection)
    {
        refresh();
        ids.addAll(collection);
    }

    public final synchronized void clear()
    {
        // Unlike the other methods, this does not trigger a load first.
        ids.reset();
    }

    public final synchronized boolean containsId(long id)
    {
        refresh();
        return ids.contains(id);
    }

    public final synchronized ImmutableSet<Long> getIds()
    {
        refresh();
        // The copy is taken under the lock, so the caller gets a fixed view of the set at that
        // moment.
        return ImmutableSet.copyOf(ids);
    }

    public final synchronized void removeId(long id)
    {
        refresh();
        ids.remove(id);
    }

    public final synchronized void removeIds(Collection<Long> collection)
    {
        refresh();
        ids.removeAll(collection);
    }

    protected final long clockNow()
    {
        return ServiceAccessor.getLedger().now();
    }

    protected abstract TimedSource timedSource();
}
