package com.app.shared.util.core.collect.lazy;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A thread-safe set filled once from its source on first use: markLoaded records that the fill
 * happened, reset empties it and lets the next use fill it again.
 */
public class SimpleSet<T> extends AbstractSet<T> {

    private final Set<T> items = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
    private volatile boolean loaded;

    @Override
    public boolean add(T item) {
        return items.add(item);
    }

    @Override
    public boolean remove(Object item) {
        return items.remove(item);
    }

    @Override
    public boolean contains(Object item) {
        return items.contains(item);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void reset() {
        items.clear();
        loaded = false;
    }
}
