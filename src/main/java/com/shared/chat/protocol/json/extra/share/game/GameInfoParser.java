package com.shared.chat.protocol.json.extra.share.game;

import com.d.b.b.a.o.json.JsonObject;

/**
 * GameInfoParser.
 */
public class GameInfoParser {
    public static Object parse(JsonObject a0) {
        return null;
    }
}
