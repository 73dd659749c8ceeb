/*
 * Converts video content between its JSON string and a VideoContent. encode writes the urls,
 * counters, flags and local path, then width and height only when media dimensions are present;
 * parse reads the same keys and rebuilds dimensions through parseOptionalPair.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.core.base.common.model.media.Dimension;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.VideoContent;
import com.google.common.base.Optional;

public final class VideoCodec extends ParamsWriter {

    public static JsonObject encode(VideoContent videoContent) {
        // Seconds are written under cnt and the played flag under watched; parse reads them back
        // from those keys.
        ParamsBuilder paramsBuilder = new ParamsBuilder().putString("url", videoContent.getVideoUrl()).putString("", videoContent.getBody()).putStringOptional("tburl", videoContent.getCoverUrl()).putLongOptional("", videoContent.getSize()).putIntOptional("", videoContent.getDuration()).putInt("cnt", videoContent.getSeconds()).putBoolean("watched", videoContent.isPlayed()).putStringOptional("", videoContent.getLocalPath());
        // Width and height are written only together, matching parseOptionalPair, which needs
        // both.
        if (videoContent.getMedia().isPresent()) {
            paramsBuilder.putInt("", videoContent.getMedia().get().getWidth());
            paramsBuilder.putInt("", videoContent.getMedia().get().getHeight());
        }
        return paramsBuilder.getParams();
    }

    public static VideoContent parse(String str) throws JsonException {
        JsonObject parseParams = ParamsFactory.parseParams(str);
        String stringOrEmpty = getStringOrEmpty(parseParams, "url");
        String stringOrEmpty2 = getStringOrEmpty(parseParams, "");
        String stringOrEmpty3 = getStringOrEmpty(parseParams, "tburl");
        Optional<Long> longOptional = getLongOptional(parseParams, "");
        Optional<Integer> intOptional = getIntOptional(parseParams, "");
        int intByKey = getIntByKey("cnt", parseParams);
        boolean bool = getBoolean(parseParams, "watched");
        // A missing dimension pair becomes null via orNull; other values go to the constructor by
        // position.
        return new VideoContent(getBoolean(parseParams, ""), intByKey, stringOrEmpty, stringOrEmpty3, longOptional.orNull(), intOptional.orNull(), bool, getStringOrEmpty(parseParams, ""), parseOptionalPair(parseParams).orNull(), stringOrEmpty2);
    }

    // Both sides must be present to build a dimension
    private static Optional<Dimension> parseOptionalPair(JsonObject jsonObject) {
        Optional absent = Optional.absent();
        Optional<Integer> intOptional = getIntOptional(jsonObject, "");
        Optional<Integer> intOptional2 = getIntOptional(jsonObject, "");
        // If either value is absent the result is absent; with 640 and 480 both present it is
        // Optional.of(new Dimension(640, 480)).
        return (!intOptional.isPresent() || !intOptional2.isPresent()) ? absent : Optional.of(new Dimension(intOptional.get().intValue(), intOptional2.get().intValue()));
    }
}
