package com.app.client.core.api.params;

import com.d.b.b.a.o.json.JsonArray;

import java.util.Collection;

/** Turns plain lists into json arrays, element by element. */
public final class ParamsListConverter {

    private ParamsListConverter() {
    }

    public static JsonArray fromLongList(Collection<Long> values) {
        return fromList(values);
    }

    public static JsonArray fromStringList(Collection<String> values) {
        return fromList(values);
    }

    private static JsonArray fromList(Collection<?> values) {
        JsonArray array = ParamsFactory.newArray();
        if (values != null) {
            for (Object value : values) {
                array.add(value);
            }
        }
        return array;
    }
}
