package parrot.im.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data one screen leaves for the next under a key (chosen members, messages to forward), kept in
 * memory for the life of the process.
 */
public final class AppDataCache {

    private static final AppDataCache INSTANCE = new AppDataCache();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private AppDataCache() {
    }

    public static AppDataCache getInstance() {
        return INSTANCE;
    }

    /** Stores value under key; null removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Takes the value left under key: the screen it was left for reads it once, so none is handed on twice. */
    public Object get(String key) {
        return values.remove(key);
    }
}
