/*
 * Holds a map from long keys to CacheValue subtypes; the only operation it offers is a
 * synchronized clear that resets the map.
 */
package com.app.client.data.cache;

import com.app.client.common.entity.CacheValue;
import com.app.common.lib.util.collect.types.SimpleMap;

public abstract class SynchronizedCache<T extends CacheValue>
{

    private final SimpleMap<Long, T> store;

    public SynchronizedCache()
    {
        store = new SimpleMap<>();
    }

    public final synchronized void clear()
    {
        store.reset();
    }
}
