/*
 * Reads and writes the JSON stored for GIF message content. parseGif takes flat string and boolean
 * keys and then two optional groups: a text body with its entities, and a width and height pair.
 * Each group is built by its own helper, which returns absent when the data is incomplete.
 * toGifJson writes the same keys and adds the text and dimension groups only when the content
 * holds them. Entity arrays go through EntityCodec in both directions.
 */
package com.lanvevo.f.d.g.message.content;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.app.core.base.common.model.media.Dimension;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.text.body.TextBody;
import com.app.chat.message.model.content.types.GifContent;
import com.chat.message.codec.storage.json.content.payload.EntityCodec;

public final class GifContentParser extends ParamsWriter {

    public static GifContent parseGif(String json) throws JsonException {
        JsonObject object = parseParams(json);
        String url = getStringOrEmpty(object, "url");
        String fileId = getStringOrEmpty(object, "fid");
        String thumbUrl = getStringOrEmpty(object, "tburl");
        String bpp = getStringOrEmpty(object, "bpp");
        boolean au = getBoolean(object, "au");
        TextBody textBody = parseTextBody(object).orNull();
        Dimension dimension = parseDimension(object).orNull();
        return new GifContent(au, url, thumbUrl, bpp, textBody, dimension, fileId);
    }

    /**
     * A text body exists only when "t" is present. "entities" is then parsed by EntityCodec if
     * that key exists; otherwise the body gets an empty entity list. Without "t", any "entities"
     * array is ignored.
     */
    private static Optional<TextBody> parseTextBody(JsonObject object) {
        Optional<TextBody> result = Optional.absent();
        Optional<String> text = getStringOptional(object, "t");
        if (text.isPresent()) {
            ImmutableList<TextBody.Entity> entityJsonArray = ImmutableList.of();
            if (object.has("entities")) {
                entityJsonArray = EntityCodec.parseEntities(getArray(object, "entities"));
            }
            result = Optional.of(new TextBody(text.get(), entityJsonArray));
        }
        return result;
    }

    /**
     * Both "w" and "h" must be present. For example, w=320 with no h yields absent, so parseGif
     * passes null as the dimension.
     */
    private static Optional<Dimension> parseDimension(JsonObject object) {
        Optional<Dimension> result = Optional.absent();
        Optional<Integer> width = getIntOptional(object, "w");
        Optional<Integer> height = getIntOptional(object, "h");
        if (width.isPresent() && height.isPresent()) {
            result = Optional.of(new Dimension(width.get(), height.get()));
        }
        return result;
    }

    public static JsonObject toGifJson(GifContent gif) {
        ParamsBuilder builder = new ParamsBuilder()
                .putString("url", gif.getGifUrl())
                .putString("fid", gif.getBody())
                .putStringIfNotNull("tburl", gif.getCaption().orNull())
                .putStringIfNotNull("bpp", gif.getLocalPath().orNull())
                .putBoolean("au", gif.isSelf());
        Optional<TextBody> optionalText = gif.getTextBody();
        if (optionalText.isPresent()) {
            // An empty text writes no "t" key, so reading that object back gives no text body.
            builder.putStringIfNotEmpty("t", optionalText.get().getText());
            ImmutableList<TextBody.Entity> entities = optionalText.get().getEntities();
            // The entities key is left out for an empty list; parseTextBody treats a missing key
            // as an empty list, so both forms read back the same.
            if (!entities.isEmpty()) {
                builder.putArray("entities", EntityCodec.encodeEntities(entities));
            }
        }
        Optional<Dimension> optionalDimension = gif.getDimension();
        // Width and height are written together, which matches parseDimension's need for both
        // keys.
        if (optionalDimension.isPresent()) {
            builder.putInt("w", optionalDimension.get().getWidth());
            builder.putInt("h", optionalDimension.get().getHeight());
        }
        return builder.getParams();
    }
}
