package com.common.sdk.net.http.params.json;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.Iterator;

/**
 * The json parameters of one request as a builder hands them out. {@link #of} gives the request
 * view of a json object: writes go to that object itself, and its text is the request body.
 */
public interface RequestParams extends JsonObject {

    static RequestParams of(final JsonObject params) {
        if (params instanceof RequestParams) {
            return (RequestParams) params;
        }
        return new RequestParams() {
            @Override
            public JsonArray getArray(String key) throws JsonException {
                return params.getArray(key);
            }

            @Override
            public void put(String key, Object value) {
                params.put(key, value);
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
            public String toString() {
                return params.toString();
            }
        };
    }
}
