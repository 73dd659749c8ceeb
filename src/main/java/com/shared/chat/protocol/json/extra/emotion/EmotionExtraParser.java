package com.shared.chat.protocol.json.extra.emotion;

import com.d.b.b.a.o.json.JsonObject;

/**
 * EmotionExtraParser.
 */
public class EmotionExtraParser {
    public static Object parse(JsonObject a0) {
        return null;
    }
}
