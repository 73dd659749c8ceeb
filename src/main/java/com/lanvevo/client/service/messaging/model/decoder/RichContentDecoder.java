package com.lanvevo.client.service.messaging.model.decoder;

import com.d.b.b.a.o.json.JsonObject;

/**
 * RichContentDecoder.
 */
public class RichContentDecoder {
    public static Object decode(JsonObject a0) {
        return null;
    }
}
