package com.app.client.core.api.params;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/**
 * {@link ParamsReader} plus static writers, for codecs that both read and write json. A null
 * value leaves the key out.
 */
public class ParamsWriter extends ParamsReader {

    protected ParamsWriter() {
    }

    public static JsonObject newParams() {
        return ParamsFactory.newParams();
    }

    public static JsonArray newArray() {
        return ParamsFactory.newArray();
    }

    public static JsonObject parseParams(String text) throws JsonException {
        return ParamsFactory.parseParams(text);
    }

    public static void put(JsonObject params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public static void putString(JsonObject params, String key, String value) {
        put(params, key, value);
    }

    public static void putInt(JsonObject params, String key, int value) {
        params.put(key, Integer.valueOf(value));
    }

    public static void putLong(JsonObject params, String key, long value) {
        params.put(key, Long.valueOf(value));
    }

    public static void putArray(JsonObject params, String key, JsonArray value) {
        put(params, key, value);
    }

    public static void putBooleanValue(JsonObject params, String key, boolean value) {
        params.put(key, Boolean.valueOf(value));
    }
}
