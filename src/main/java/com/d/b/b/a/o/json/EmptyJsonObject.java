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
    public JsonArray getArray(String s) throws JsonException {
        return EmptyJsonArray.getInstance();
    }

    @Override
    public JsonObject getObject(String s) throws JsonException {
        return getInstance();
    }

    @Override
    public String getString(String s) throws JsonException {
        return "";
    }

    @Override
    public boolean has(String s) {
        return false;
    }

    @Override
    public void put(String s, Object obj) {
    }

    @Override
    public Iterator<String> keys() {
        return Collections.<String>emptyIterator();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    private static final EmptyJsonObject INSTANCE = new EmptyJsonObject();

}
