package com.core.data.chat.message.media;

import com.core.data.chat.entity.ResEntity;
import com.d.a.l.b.c.a.type.MediaType;
import com.google.common.base.Optional;

/**
 * A photo or video sent in a private chat, as the chat's media tab lists it: its message id and key,
 * the media's url, the message type, when it was sent, its res entity (and the original one when it
 * was forwarded) and its extra json.
 */
public abstract class MediaRecord {
    private final long messageId;
    private final String messageKey;
    private final String mediaUrl;
    private final String type;
    private final long time;
    private final long timestamp;
    private final ResEntity resEntity;
    private final ResEntity originalResEntity;
    private final String extra;

    protected MediaRecord(long messageId, String messageKey, String mediaUrl, String type, long time,
                          long timestamp, ResEntity resEntity, ResEntity originalResEntity, String extra) {
        this.messageId = messageId;
        this.messageKey = messageKey;
        this.mediaUrl = mediaUrl;
        this.type = type;
        this.time = time;
        this.timestamp = timestamp;
        this.resEntity = resEntity;
        this.originalResEntity = originalResEntity;
        this.extra = extra;
    }

    public Optional<String> getExtra() {
        return Optional.fromNullable(extra);
    }

    public abstract MediaType getMediaType();

    public long getMessageId() {
        return messageId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public Optional<ResEntity> getOriginalResEntity() {
        return Optional.fromNullable(originalResEntity);
    }

    public ResEntity getResEntity() {
        return resEntity;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }
}
