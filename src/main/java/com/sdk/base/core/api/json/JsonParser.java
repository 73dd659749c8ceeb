package com.sdk.base.core.api.json;

import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;

/** Reads JSON text into the client's JSON types. */
public final class JsonParser {

    private JsonParser() {
    }

    /** The array the text holds; throws when the text is no JSON array. */
    public static JsonArray parseArray(String text) throws JsonException {
        return ParamsFactory.parseArray(text);
    }
}
