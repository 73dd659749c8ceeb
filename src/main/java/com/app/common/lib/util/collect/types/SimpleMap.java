package com.app.common.lib.util.collect.types;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe map that also remembers whether it was reset: reset() empties it and marks it
 * so, and the next put clears the mark.
 */
public class SimpleMap<K, V> extends ConcurrentHashMap<K, V> {

    private volatile boolean reset;

    @Override
    public synchronized V put(K key, V value) {
        reset = false;
        return super.put(key, value);
    }

    public void clearAll() {
        clear();
    }

    public synchronized void reset() {
        clear();
        reset = true;
    }

    public boolean isReset() {
        return reset;
    }
}
