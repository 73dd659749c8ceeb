package com.lanvevo.client.service.messaging.model.decoder;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

/**
 * RichContentDecoder.
 */
public class RichContentDecoder {
    public static RichContent decode(JsonObject richJson) {
        return null;
    }
}
