/*
 * Indexed read and append operations implemented by JsonArrayImpl and EmptyJsonArray, plus isEmpty
 * from Emptiable.
 */
package com.d.b.b.a.o.json;

import com.zenlavio.Emptiable;

public interface JsonArray extends Emptiable {
    JsonObject getObject(int index) throws JsonException;
    void add(Object value);
    Object get(int index) throws JsonException;
    int size();
    @Override
    String toString();
}
