package com.app.client.core.api.params;

import com.d.b.b.a.o.json.JsonObject;

/** Static writers with the key first and the target object last. A null value is left out. */
public final class ParamsHelper {

    private ParamsHelper() {
    }

    public static JsonObject newParams() {
        return ParamsFactory.newParams();
    }

    public static void putString(String key, String value, JsonObject params) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public static void putInt(String key, int value, JsonObject params) {
        params.put(key, Integer.valueOf(value));
    }

    public static void putLong(String key, long value, JsonObject params) {
        params.put(key, Long.valueOf(value));
    }
}
