package com.shared.chat.protocol.json.base.parser.record;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.app.client.core.api.params.ParamsReader;
import com.chat.client.model.user.Contact.ContactType;
import com.google.common.base.Optional;
import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Sender;
import com.shared.chat.protocol.json.extra.emotion.EmotionExtraParser;

/**
 * Reads the fields a relayed record shares with a chat message, under the message parser's keys:
 * the sender (msuid, msusig, unk, sdrtp), the original sender of a forward (omsuid, omsusig, ounk,
 * outp), the bot it came via (viabot), plus the record's link (lnk), duration (dur) and the relay
 * it belongs to (prlid).
 */
public class BaseParser {
    public JsonArray getArray(JsonObject json, String key) {
        return ParamsReader.getArray(json, key);
    }

    public long getLong(JsonObject json, String key) {
        return ParamsReader.getLong(json, key);
    }

    public JsonObject getParamsAt(JsonArray array, int index) {
        return ParamsReader.getParamsAt(array, index);
    }

    public String getStringOrEmpty(JsonObject json, String key) {
        return ParamsReader.getStringOrEmpty(json, key);
    }

    public long readDuration(JsonObject json) {
        return getLong(json, "dur");
    }

    public String readLink(JsonObject json) {
        return getStringOrEmpty(json, "lnk");
    }

    /** Present only when "omsuid" exists. */
    public Optional<Sender> readOriginalSender(JsonObject json) {
        if (!json.has("omsuid")) {
            return Optional.absent();
        }
        return Optional.of(new Sender(getLong(json, "omsuid"), getStringOrEmpty(json, "omsusig"),
                getStringOrEmpty(json, "ounk"), ContactType.from(ParamsReader.getIntByKey("outp", json))));
    }

    public long readParentRelayId(JsonObject json) {
        return getLong(json, "prlid");
    }

    public Sender readSender(JsonObject json) {
        return new Sender(getLong(json, "msuid"), getStringOrEmpty(json, "msusig"), getStringOrEmpty(json, "unk"),
                ContactType.from(ParamsReader.getIntOrDefault(json, "sdrtp", ContactType.GENERAL.getValue())));
    }

    /** Present only when "viabot" exists. */
    public Optional<EmotionExtra> readVia(JsonObject json) {
        if (!ParamsReader.containsKey(json, "viabot")) {
            return Optional.absent();
        }
        return Optional.of(EmotionExtraParser.parse(ParamsReader.getParams(json, "viabot")));
    }
}
