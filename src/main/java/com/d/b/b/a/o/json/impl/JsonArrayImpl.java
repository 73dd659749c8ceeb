/*
 * A growable JSON array backed by a Vector. get and getObject throw JsonException on an
 * out-of-range index or a null element rather than returning null, while getOrNull gives the
 * lenient read. toString writes each element through JsonObjectImpl.valueToString, so nested
 * objects, arrays, numbers and strings are written the same way as object values.
 */
package com.d.b.b.a.o.json.impl;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.Vector;

public class JsonArrayImpl implements JsonArray {

    public JsonArrayImpl() {
        elements = new Vector<Object>();
    }

    @Override
    public Object get(int index) throws JsonException {
        // A stored null and an out-of-range index both reach this branch, so both report not
        // found.
        Object object = getOrNull(index);
        if (object == null) {
            throw new JsonException((new StringBuilder()).append("JsonArrayImpl[").append(index).append("] not found.").toString());
        } else {
            return object;
        }
    }

    @Override
    public JsonObject getObject(int index) throws JsonException {
        Object object = get(index);
        if (object instanceof JsonObject) {
            return (JsonObject) object;
        } else {
            throw new JsonException((new StringBuilder()).append("JsonArrayImpl[").append(index).append("] is not a JSONObject.").toString());
        }
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(Object object) {
        elements.addElement(object);
    }

    @Override
    public boolean isEmpty() {
        // Reports false even when there are no elements; only EmptyJsonArray reports true.
        return false;
    }

    @Override
    public String toString() {
        String result = null;
        try {
            // If join throws, the exception is swallowed and toString returns null.
            result = (new StringBuilder()).append("[").append(join(",")).append("]").toString();
        } catch (Exception exception) {
        }
        return result;
    }

    public String join(String separator) throws JsonException {
        int length = size();
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                stringbuffer.append(separator);
            }
            stringbuffer.append(JsonObjectImpl.valueToString(elements.elementAt(i)));
        }
        return stringbuffer.toString();
    }

    public Object getOrNull(int index) {
        // Bounds check, e.g. index 3 on a two-element array yields null instead of an exception.
        return (index < 0 || index >= size()) ? null : elements.elementAt(index);
    }

    private final Vector<Object> elements;
}
