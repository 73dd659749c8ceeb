package com.core.data.chat.message.media;

import com.google.common.base.Optional;

/**
 * MediaRecord.
 */
public class MediaRecord extends VideoRecord {
    public Optional<Object> getExtra() {
        return Optional.absent();
    }

    public Object getMediaType() {
        return null;
    }

    public String getMediaUrl() {
        return "";
    }

    public String getMessageKey() {
        return "";
    }

    public Optional<Object> getOriginalResEntity() {
        return Optional.absent();
    }

    public Object getResEntity() {
        return null;
    }

    public long getTime() {
        return 0;
    }

    public long getTimestamp() {
        return 0;
    }

    public Object getType() {
        return null;
    }
}
