package com.shared.chat.protocol.json.extra.share.game;

import com.app.chat.message.model.content.GameInfo;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Reads a message's "viashare": the app it was shared from, by id, source, name, icon and link,
 * with the game's own data.
 */
public class GameInfoParser extends ParamsReader {
    public static GameInfo parse(JsonObject params) {
        return new GameInfo(getStringOrEmpty(params, "app_id"), getStringOrEmpty(params, "source_id"),
                getStringOrEmpty(params, "name"), getStringOrEmpty(params, "icon"),
                getStringOrEmpty(params, "link_url"), getStringOrEmpty(params, "game_extra"));
    }
}
