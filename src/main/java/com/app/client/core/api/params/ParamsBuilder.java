package com.app.client.core.api.params;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.common.sdk.net.http.params.json.RequestParams;
import com.google.common.base.Optional;

/**
 * Fluent builder of a request or content {@link JsonObject}. Every put returns the builder; a
 * null value leaves the key out, the conditional and optional puts write only when their
 * condition holds or their value is present.
 */
public class ParamsBuilder {

    private final JsonObject params;

    public ParamsBuilder() {
        this(ParamsFactory.newParams());
    }

    /** Adds to the given object itself, not to a copy. */
    public ParamsBuilder(JsonObject params) {
        this.params = params;
    }

    public ParamsBuilder put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public ParamsBuilder putString(String key, String value) {
        return put(key, value);
    }

    public ParamsBuilder putLong(String key, long value) {
        return put(key, Long.valueOf(value));
    }

    public ParamsBuilder putInt(String key, int value) {
        return put(key, Integer.valueOf(value));
    }

    public ParamsBuilder putDouble(String key, double value) {
        return put(key, Double.valueOf(value));
    }

    public ParamsBuilder putBoolean(String key, boolean value) {
        return put(key, Boolean.valueOf(value));
    }

    public ParamsBuilder putParams(String key, JsonObject value) {
        return put(key, value);
    }

    public ParamsBuilder putArray(String key, JsonArray value) {
        return put(key, value);
    }

    public ParamsBuilder putBooleanIfTrue(String key, boolean value) {
        return value ? putBoolean(key, true) : this;
    }

    public ParamsBuilder putStringIfNotEmpty(String key, String value) {
        return value == null || value.isEmpty() ? this : put(key, value);
    }

    public ParamsBuilder putStringIfNotNull(String key, String value) {
        return put(key, value);
    }

    public ParamsBuilder putStringIf(boolean condition, String key, String value) {
        return condition ? put(key, value) : this;
    }

    public ParamsBuilder putLongIf(boolean condition, String key, long value) {
        return condition ? putLong(key, value) : this;
    }

    public ParamsBuilder putIntIf(boolean condition, String key, int value) {
        return condition ? putInt(key, value) : this;
    }

    public ParamsBuilder putLongIfNotNull(String key, Long value) {
        return put(key, value);
    }

    public ParamsBuilder putOptional(String key, Optional<?> value) {
        return value != null && value.isPresent() ? put(key, value.get()) : this;
    }

    public ParamsBuilder putStringOptional(String key, Optional<String> value) {
        return putOptional(key, value);
    }

    public ParamsBuilder putLongOptional(String key, Optional<Long> value) {
        return putOptional(key, value);
    }

    public ParamsBuilder putIntOptional(String key, Optional<Integer> value) {
        return putOptional(key, value);
    }

    public RequestParams getParams() {
        return RequestParams.of(params);
    }
}
