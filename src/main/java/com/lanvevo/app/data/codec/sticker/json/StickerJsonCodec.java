package com.lanvevo.app.data.codec.sticker.json;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.chat.message2.ChatMessage;
import com.lanvevo.f.d.g.message.content.GifContentParser;
import com.lanvevo.f.d.g.message.content.ImageContentParser;
import com.lanvevo.f.d.g.message.content.PredefinedContentParser;
import com.lanvevo.f.d.g.message.content.StickerContentParser;
import com.messaging.sdk.model.bot.BotMessageSource;
import com.messaging.sdk.model.message.MessageContentType;

/**
 * A saved sticker as the custom sticker table keeps it: its uuid ("uuid"), kind ("kind"), the
 * time it was saved ("ct") and its content ("content"), written by the content's own codec.
 * A kind this codec does not write (a video) reads back as an empty message of type UNKNOWN.
 */
public final class StickerJsonCodec extends ParamsWriter {

    private StickerJsonCodec() {
    }

    public static String toJson(ChatMessage message) {
        ParamsBuilder builder = new ParamsBuilder()
                .putString("uuid", message.getUuid())
                .putString("kind", message.getType().name())
                .putLong("ct", message.getCreateTime());
        JsonObject content = null;
        switch (message.getType()) {
            case GIF:
                content = GifContentParser.toGifJson(message.getGif().get());
                break;
            case IMAGE:
                content = ImageContentParser.toImageJson(message.getImage().get());
                break;
            case PREDEFINED:
                content = PredefinedContentParser.toPredefinedJson(message.getPredefined().get());
                break;
            case STICKER:
                content = StickerContentParser.toStickerJson(message.getSticker().get());
                break;
            default:
                break;
        }
        if (content != null) {
            builder.putString("content", content.toString());
        }
        return builder.getParams().toString();
    }

    public static ChatMessage fromJson(JsonObject json) throws JsonException {
        String uuid = getStringOrEmpty(json, "uuid");
        long createTime = getLong(json, "ct");
        String content = getStringOrEmpty(json, "content");
        Optional<BotMessageSource> noBot = Optional.absent();
        MessageContentType kind;
        try {
            kind = MessageContentType.valueOf(getStringOrEmpty(json, "kind"));
        } catch (IllegalArgumentException e) {
            kind = MessageContentType.UNKNOWN;
        }
        switch (kind) {
            case GIF:
                return new ChatMessage(uuid, GifContentParser.parseGif(content), noBot, createTime);
            case IMAGE:
                return new ChatMessage(uuid, ImageContentParser.parseImage(content), noBot, createTime);
            case PREDEFINED:
                return new ChatMessage(uuid, PredefinedContentParser.parsePredefined(content), noBot, createTime);
            case STICKER:
                return new ChatMessage(uuid, StickerContentParser.parseSticker(content), noBot, createTime);
            default:
                return new ChatMessage(uuid, createTime);
        }
    }
}
