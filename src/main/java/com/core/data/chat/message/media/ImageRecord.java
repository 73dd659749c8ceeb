package com.core.data.chat.message.media;

import com.core.data.chat.entity.ResEntity;
import com.d.a.l.b.c.a.type.MediaType;
import com.google.common.base.Optional;

/**
 * A photo of a private chat's media tab, with its caption.
 */
public class ImageRecord extends MediaRecord {
    private final String caption;

    public ImageRecord(long messageId, String messageKey, String mediaUrl, String type, long time, long timestamp,
                       ResEntity resEntity, ResEntity originalResEntity, String extra, String caption) {
        super(messageId, messageKey, mediaUrl, type, time, timestamp, resEntity, originalResEntity, extra);
        this.caption = caption;
    }

    public Optional<String> getCaption() {
        return Optional.fromNullable(caption);
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.IMAGE;
    }
}
