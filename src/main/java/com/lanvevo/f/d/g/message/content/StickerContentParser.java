/*
 * Converts sticker content to and from a flat JSON object with the keys "url", "desc", "cat_id",
 * "bpp" and "v". parseSticker reads them with ParamsWriter helpers, and toStickerJson writes all
 * five unconditionally with a ParamsBuilder.
 */
package com.lanvevo.f.d.g.message.content;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.StickerContent;

public final class StickerContentParser extends ParamsWriter {

    public static StickerContent parseSticker(String json) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(json);
        String url = getStringOrEmpty(object, "url");
        String desc = getStringOrEmpty(object, "desc");
        // "cat_id" is read with getLong rather than an optional reader and is passed as the first
        // constructor argument.
        long catId = getLong(object, "cat_id");
        String bpp = getStringOrEmpty(object, "bpp");
        String version = getStringOrEmpty(object, "v");
        return new StickerContent(catId, url, desc, bpp, version);
    }


    public static JsonObject toStickerJson(StickerContent sticker) {
        // Every key is written with a plain put call, so none is left out for empty values, unlike
        // the conditional puts in the file and GIF encoders.
        return new ParamsBuilder()
                .putString("url", sticker.getPackageId())
                .putLong("cat_id", sticker.getStickerId())
                .putString("desc", sticker.getUrl())
                .putString("bpp", sticker.getName())
                .putString("v", sticker.getThumbnail())
                .getParams();
    }
}
