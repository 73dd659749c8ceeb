/*
 * Keyed access implemented by JsonObjectImpl and EmptyJsonObject, plus a NULL marker for storing
 * an explicit JSON null.
 */
package com.d.b.b.a.o.json;

import com.zenlavio.Emptiable;

import java.util.Iterator;

public interface JsonObject extends Emptiable {
    JsonArray getArray(String key) throws JsonException;
    void put(String key, Object value);
    JsonObject getObject(String key) throws JsonException;
    Iterator<String> keys();
    String getString(String key) throws JsonException;
    boolean has(String key);
    @Override
    String toString();
    public static final Object NULL = new NullValue();

    public final class NullValue {

        @Override
        public boolean equals(Object other) {
            // Counts null as equal, so the o.equals(null) check in valueToString treats NULL like
            // a Java null and writes null.
            if ((other == null) || (other == this)) {
                return true;
            }
            return false;
        }

        @Override
        protected Object clone() {
            return this;
        }

        @Override
        public String toString() {
            return "null";
        }
    }
}
