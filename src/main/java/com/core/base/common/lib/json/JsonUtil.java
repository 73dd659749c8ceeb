package com.core.base.common.lib.json;

import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Reads JSON object text.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static JsonObject parse(String text) throws JsonException {
        return ParamsFactory.parseParams(text);
    }
}
