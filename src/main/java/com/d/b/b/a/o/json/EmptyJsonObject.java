/*
 * A single shared object with no keys. Its typed getters return empty values instead of throwing,
 * so chained lookups such as getObject(a).getArray(b) never raise JsonException, and put discards
 * its input.
 */
package com.d.b.b.a.o.json;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyJsonObject implements JsonObject {

    private EmptyJsonObject() {

    }
    public static EmptyJsonObject getInstance() {
        return INSTANCE;
    }

    @Override
    public JsonArray getArray(String key) throws JsonException {
        return EmptyJsonArray.getInstance();
    }

    @Override
    public JsonObject getObject(String key) throws JsonException {
        return getInstance();
    }

    @Override
    public String getString(String key) throws JsonException {
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

    @Override
    public boolean has(String key) {
        return false;
    }

    @Override
    public void put(String key, Object value) {
    }

    @Override
    public Iterator<String> keys() {
        return Collections.<String>emptyIterator();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Created once during class initialization; getInstance hands out this one object.
     */
    private static final EmptyJsonObject INSTANCE = new EmptyJsonObject();

}
