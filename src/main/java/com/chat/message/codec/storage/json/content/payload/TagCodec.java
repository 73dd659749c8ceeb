/*
 * Converts shared in-game content between its JSON string and a ShareInnerGameContent holding two
 * strings, a game id and a game name.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.ShareInnerGameContent;

public final class TagCodec extends ParamsWriter {

    public static ShareInnerGameContent parse(String str) throws JsonException {
        JsonObject parseParams = ParamsFactory.parseParams(str);
        // Both strings go to the constructor by position, so their read order must match what
        // encode writes.
        return new ShareInnerGameContent(getStringOrEmpty(parseParams, ""), getStringOrEmpty(parseParams, ""));
    }

    public static JsonObject encode(ShareInnerGameContent shareInnerGameContent) {
        // The game id is written first, then the game name.
        ParamsBuilder putString = new ParamsBuilder().putString("", shareInnerGameContent.getGameId());
        putString.putString("", shareInnerGameContent.getGameName());
        return putString.getParams();
    }
}
