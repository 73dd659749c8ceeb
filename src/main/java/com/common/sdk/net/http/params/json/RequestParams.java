package com.common.sdk.net.http.params.json;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.json.impl.JsonObjectImpl;

import java.util.Iterator;

/**
 * The json parameters of one request as a builder hands them out. {@link #of} gives the request
 * view of a json object: writes go to that object itself, and its text is the request body. The
 * view is a {@link JsonObjectImpl}, so it nests inside another object as an object, not as text.
 */
public interface RequestParams extends JsonObject {

    static RequestParams of(final JsonObject params) {
        if (params instanceof RequestParams) {
            return (RequestParams) params;
        }
        return new View(params);
    }

    /** Every call goes to the wrapped object. */
    final class View extends JsonObjectImpl implements RequestParams {
        private final JsonObject params;

        View(JsonObject params) {
            this.params = params;
        }

        @Override
        public JsonArray getArray(String key) throws JsonException {
            return params.getArray(key);
        }

        @Override
        public void put(String key, Object value) {
            params.put(key, value);
        }

        @Override
        public void remove(String key) {
            if (params instanceof JsonObjectImpl) {
                ((JsonObjectImpl) params).remove(key);
            }
        }

        @Override
        public JsonObject getObject(String key) throws JsonException {
            return params.getObject(key);
        }

        @Override
        public Iterator<String> keys() {
            return params.keys();
        }

        @Override
        public String getString(String key) throws JsonException {
            return params.getString(key);
        }

        @Override
        public boolean has(String key) {
            return params.has(key);
        }

        @Override
        public boolean isEmpty() {
            return params.isEmpty();
        }

        @Override
        public Object get(String key) {
            return params instanceof JsonObjectImpl ? ((JsonObjectImpl) params).get(key) : null;
        }

        @Override
        public Object getOrThrow(String key) throws JsonException {
            Object value = get(key);
            if (value == null) {
                throw new JsonException("JSONObject[" + quote(key) + "] not found.");
            }
            return value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof View ? params.equals(((View) other).params) : params.equals(other);
        }

        @Override
        public int hashCode() {
            return params.hashCode();
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
