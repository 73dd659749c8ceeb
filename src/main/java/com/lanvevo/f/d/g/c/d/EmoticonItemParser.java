package com.lanvevo.f.d.g.c.d;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.chat.message2.StickerInfo;

/**
 * Reads one emoticon of a sticker pack; absent strings read as empty.
 */
public final class EmoticonItemParser extends ParamsReader {

    public static StickerInfo parse(JsonObject params) {
        return new StickerInfo(getLong(params, "id"),
                getStringOrEmpty(params, "name"),
                getStringOrEmpty(params, "des"),
                getStringOrEmpty(params, "thumb"),
                getStringOrEmpty(params, "img"),
                getStringOrEmpty(params, "anim"),
                getStringOrEmpty(params, "file"));
    }
}
