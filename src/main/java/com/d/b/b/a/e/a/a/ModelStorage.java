package com.d.b.b.a.e.a.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The certification records waiting to be reported, per account, each as its JSON text under a
 * number given when it is saved. Saving the numbers of records already reported removes them.
 * Records are kept in memory for the life of the process.
 */
public final class ModelStorage {

    private static final ModelStorage INSTANCE = new ModelStorage();

    private final Map<Long, Map<Long, String>> items = new HashMap<>();
    private long nextId = 1;

    private ModelStorage() {
    }

    public static ModelStorage getInstance() {
        return INSTANCE;
    }

    private Map<Long, String> itemsOf(long userId) {
        Map<Long, String> stored = items.get(userId);
        if (stored == null) {
            stored = new TreeMap<>();
            items.put(userId, stored);
        }
        return stored;
    }

    public synchronized void saveItems(long userId, List<String> itemJsons) {
        Map<Long, String> stored = itemsOf(userId);
        for (String json : itemJsons) {
            stored.put(nextId++, json);
        }
    }

    public synchronized Map<Long, String> loadItems(long userId) {
        return new TreeMap<>(itemsOf(userId));
    }

    /** The records with these numbers have been reported and are dropped. */
    public synchronized void saveIds(long userId, List<Long> ids) {
        Map<Long, String> stored = itemsOf(userId);
        for (Long id : ids) {
            stored.remove(id);
        }
    }
}
