/*
 * Wraps a Guava LoadingCache capped at 1000 entries, where the subclass's loadValue fills each
 * miss. The public get, invalidate, clear and putAllValues methods are synchronized on the
 * instance. invalidate and putAllValues then call the subclass hooks onInvalidate and onPutAll.
 * Subclasses also get protected helpers: one reads cached entries without loading them, others
 * write entries directly or read the ledger clock.
 */
package com.app.client.data.cache;

import com.app.client.core.api.access.ServiceAccessor;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BoundedLoadingCache<K, V>
{

    private final LoadingCache<K, V> cache;

    protected BoundedLoadingCache()
    {
        // Guava evicts entries once the size nears 1000; each miss is routed to the abstract
        // loadValue of the enclosing instance.
        cache = CacheBuilder.newBuilder().maximumSize(1000L).build(new CacheLoader<K, V>() {

            @Override
            public V load(K key)
            {
                return BoundedLoadingCache.this.loadValue(key);
            }
        }
);
    }

    public final synchronized void clear()
    {
        cacheView().invalidateAll();
        // cleanUp runs pending eviction maintenance right away instead of waiting for later cache
        // activity.
        cacheView().cleanUp();
    }

    public final synchronized V get(K key)
    {
        // getUnchecked wraps a checked exception thrown by loadValue in an unchecked one, and
        // Guava rejects a null returned by the loader with an exception rather than caching it.
        return cacheView().getUnchecked(key);
    }

    public final synchronized void invalidate(K key)
    {
        cacheView().invalidate(key);
        onInvalidate(key);
    }

    protected abstract V loadValue(K key);

    // Copies the currently cached entries for the given keys without loading missing ones.
    protected final Map<K, V> snapshot(Set<K> set)
    {
        Map<K, V> hashmap = new HashMap<>();
        Map<K, V> map = cacheView().asMap();
        for (K key : set)
        {
            // Reads go through the asMap view, so a key that is not cached is skipped instead of
            // being loaded.
            if (map.containsKey(key))
            {
                hashmap.put(key, map.get(key));
            }
        }
        return hashmap;
    }

    protected final LoadingCache<K, V> cacheView()
    {
        return cache;
    }

    protected final long clockNow()
    {
        return ServiceAccessor.getLedger().now();
    }

    /**
     * Writes straight into the cache, with no lock and no onPutAll call; only putAllValues does
     * both.
     */
    protected final void putValue(K key, V value)
    {
        cacheView().put(key, value);
    }

    protected final void putValues(Map<K, V> map)
    {
        cacheView().putAll(map);
    }

    public synchronized void putAllValues(Map<K, V> map)
    {
        // An empty map triggers neither the write nor the onPutAll hook.
        if (!map.isEmpty())
        {
            putValues(map);
            onPutAll(map);
        }
    }

    protected abstract void onInvalidate(K key);

    protected abstract void onPutAll(Map<K, V> map);
}
