/*
 * Turns a list of media items into message items, keeping only those whose content type is image,
 * GIF or video and whose content parses. convertAll passes each item to toMedia and collects the
 * present results. toMedia decodes the content with MessageContentCodec, using ChatType.UNKNOWN
 * and an id of -1. It logs a JsonException instead of throwing it, so an item that fails to parse
 * is simply dropped.
 */
package com.lanvevo.message;

import com.lanvevo.android.media.MediaItem;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageItem;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonException;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;

import java.util.ArrayList;
import java.util.List;

public final class MediaMapper {

    /**
     * The result keeps input order and may be shorter than the input; an empty input gives an
     * empty immutable list.
     */
    public static ImmutableList<MessageItem> convertAll(ImmutableList<? extends MediaItem> items) {
        List<MessageItem> mediaItems = new ArrayList<>();

        for (MediaItem item : items) {
            Optional<MessageItem> optional = toMedia(item);
            if (optional.isPresent()) {
                mediaItems.add(optional.get());
            }
        }

        return ImmutableList.copyOf(mediaItems);
    }

    /**
     * Returns absent for any other content type, or when parsing fails.
     */
    private static Optional<MessageItem> toMedia(MediaItem mediaItem) {

        Optional<MessageItem> result = Optional.absent();

        final MessageContent.ContentType type = MessageContent.ContentType.from(mediaItem.getContentType());
        switch (type) {
            case IMAGE:
            case GIF:
            case VIDEO:
                try {
                    MessageContent content = MessageContentCodec.parseContent(
                        type, mediaItem.getContent(), ChatType.UNKNOWN, -1L);
                    // The read flag is carried over from the media item unchanged.
                    result = Optional.of(new MessageItem(mediaItem.getMessageId(), content, mediaItem.isRead()));
                } catch (JsonException jse) {
                    LogUtil.logException(jse);
                }
            default:
                break;
        }

        return result;
    }
}
