package com.core.data.chat.message.media;

/**
 * MediaRecord.
 */
public class MediaRecord {
    public Object getExtra() {
        return null;
    }

    public Object getMediaType() {
        return null;
    }

    public String getMediaUrl() {
        return null;
    }

    public String getMessageKey() {
        return null;
    }

    public Object getOriginalResEntity() {
        return null;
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
