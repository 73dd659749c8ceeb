/*
 * Maps image message content to and from its JSON object. parseImage reads the flat fields and
 * builds a Dimension only when both "width" and "height" exist. It always builds a TextBody, using
 * the constructor with entities only when the "entities" key is present. toImageJson writes the
 * fields back and adds the optional size, text and dimension keys only for content that has them.
 */
package com.lanvevo.f.d.g.message.content;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.app.core.base.common.model.media.Dimension;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.text.body.TextBody;
import com.app.chat.message.model.content.types.ImageContent;
import com.chat.message.codec.storage.json.content.payload.EntityCodec;

public final class ImageContentParser extends ParamsWriter {

    public static ImageContent parseImage(String json) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(json);
        String url = getStringOrEmpty(object, "url");
        String fileId = getStringOrEmpty(object, "fid");
        String thumbUrl = getStringOrEmpty(object, "tburl");
        boolean original = getBoolean(object, "original");
        // "size" is optional and reaches ImageContent as a null Long when absent.
        Long size = getLongOptional(object, "size").orNull();
        String fileKey = getStringOrEmpty(object,"bpp");
        // Unlike the GIF parser, a missing "t" still produces a TextBody built from what
        // getStringOrEmpty returns, so every parsed image carries a text body.
        String text = getStringOrEmpty(object, "t");
        boolean autoDownload = getBoolean(object, "au");
        Optional<Dimension> dimension = parseDimension(object);
        ImageContent imageContent;
        // Entities are decoded by EntityCodec only when the key exists; the else branch uses the
        // TextBody constructor that takes the text alone.
        if (object.has("entities")) {
            ImmutableList<TextBody.Entity> entityJsonArray = EntityCodec.parseEntities(getArray(object, "entities"));
            imageContent = new ImageContent(autoDownload, url, thumbUrl, original, size, fileKey,
                    new TextBody(text, entityJsonArray), dimension.orNull(), fileId);
        } else {
            imageContent = new ImageContent(autoDownload, url, thumbUrl, original, size, fileKey,
                    new TextBody(text), dimension.orNull(), fileId);
        }
        return imageContent;
    }

    public static JsonObject toImageJson(ImageContent image) {
        ParamsBuilder builder = new ParamsBuilder()
                .putString("url", image.getImageUrl())
                .putString("fid", image.getBody())
                .putStringIfNotNull("tburl", image.getCaption().orNull())
                .putBoolean("original", image.isOriginal())
                .putLongIfNotNull("size", image.getSize().orNull())
                .putStringIfNotNull("bpp", image.getLocalPath().orNull())
                .putBoolean("au", image.isSelf());
        // The text is written with putString even when it is empty, while entities are added only
        // for a non-empty list.
        if (image.getTextBody().isPresent()) {
            builder.putString("t", image.getTextBody().get().getText());
            ImmutableList<TextBody.Entity> entities = image.getTextBody().get().getEntities();
            if (!entities.isEmpty()) {
                builder.putArray("entities", EntityCodec.encodeEntities(entities));
            }
        }
        // Image dimensions use the keys "width" and "height", not the "w" and "h" used for GIF
        // content, and parseDimension below reads these same keys.
        if (image.getDimension().isPresent()) {
            builder.putInt("width", image.getDimension().get().getWidth());
            builder.putInt("height", image.getDimension().get().getHeight());
        }
        return builder.getParams();
    }

    /**
     * Returns absent unless both keys are present. For example, width 800 with height missing
     * gives absent, and the image is then built with a null dimension.
     */
    private static Optional<Dimension> parseDimension(JsonObject object) {
        Optional<Dimension> result = Optional.absent();
        Optional<Integer> width = getIntOptional(object, "width");
        Optional<Integer> height = getIntOptional(object, "height");
        if (width.isPresent() && height.isPresent()) {
            result = Optional.of(new Dimension(width.get(), height.get()));
        }
        return result;
    }
}
