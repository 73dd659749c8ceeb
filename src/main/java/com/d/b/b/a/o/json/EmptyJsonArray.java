/*
 * A single shared array that holds nothing: get returns null, getObject returns the shared empty
 * object, add discards its argument, size is zero and isEmpty is true.
 */
package com.d.b.b.a.o.json;

public final class EmptyJsonArray implements JsonArray {

    private EmptyJsonArray() {
    }

    public static EmptyJsonArray getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get(int index) throws JsonException {
        return null;
    }

    @Override
    public JsonObject getObject(int index) throws JsonException {
        return EmptyJsonObject.getInstance();
    }

    @Override
    public int size() {
        return 0;
    }

    /**
     * The value is dropped, so size stays zero.
     */
    @Override
    public void add(Object value) {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    private static final EmptyJsonArray INSTANCE = new EmptyJsonArray();

}
