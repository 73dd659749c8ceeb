package com.app.shared.util.core.collect.lazy;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list filled once from its source on first use: markLoaded records that the fill happened,
 * reset empties it and lets the next use fill it again.
 */
public class ListHolder<T> extends CopyOnWriteArrayList<T> {

    private volatile boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void reset() {
        clear();
        loaded = false;
    }
}
