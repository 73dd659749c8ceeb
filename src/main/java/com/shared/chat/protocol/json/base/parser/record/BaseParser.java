package com.shared.chat.protocol.json.base.parser.record;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Sender;

/**
 * BaseParser.
 */
public class BaseParser {
    public JsonArray getArray(JsonObject a0, String a1) {
        return null;
    }

    public long getLong(JsonObject a0, String a1) {
        return 0;
    }

    public JsonObject getParamsAt(JsonArray a0, int a1) {
        return null;
    }

    public String getStringOrEmpty(JsonObject a0, String a1) {
        return "";
    }

    public long readDuration(JsonObject a0) {
        return 0;
    }

    public String readLink(JsonObject a0) {
        return "";
    }

    public Optional<Sender> readOriginalSender(JsonObject a0) {
        return Optional.absent();
    }

    public long readParentRelayId(JsonObject a0) {
        return 0;
    }

    public Sender readSender(JsonObject a0) {
        return null;
    }

    public Optional<EmotionExtra> readVia(JsonObject a0) {
        return Optional.absent();
    }
}
