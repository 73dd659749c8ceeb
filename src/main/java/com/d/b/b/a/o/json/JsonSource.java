/*
 * Supplies a root object or array, or one selected by a path string.
 */
package com.d.b.b.a.o.json;

public interface JsonSource {
    JsonObject getObject();
    JsonObject getObject(String path) throws JsonException;
    JsonArray getArray();
    JsonArray getArray(String path) throws JsonException;
}
