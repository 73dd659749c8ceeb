package com.shared.chat.protocol.json.extra.emotion;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * Reads a message's "viabot": the bot ("buid"), the inline query's uuid ("ibquuid") and message
 * id ("ibqmsgid"), and whether the bot is hidden ("invis"), the keys the quote json writes. The
 * bot's name is the one this client knows for it.
 */
public class EmotionExtraParser extends ParamsReader {
    public static EmotionExtra parse(JsonObject params) {
        long botId = getLong(params, "buid");
        return new EmotionExtra(botId, UserManager.getInstance().getNickname(botId),
                getStringOrEmpty(params, "ibquuid"), getStringOrEmpty(params, "ibqmsgid"),
                getBoolean(params, "invis"));
    }
}
