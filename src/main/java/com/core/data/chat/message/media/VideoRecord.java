package com.core.data.chat.message.media;

import com.core.data.chat.entity.ResEntity;
import com.d.a.l.b.c.a.type.MediaType;

/**
 * A video of a private chat's media tab, with its duration and local path.
 */
public class VideoRecord extends MediaRecord {
    private final long duration;
    private final String videoPath;

    public VideoRecord(long messageId, String messageKey, String mediaUrl, String type, long time, long timestamp,
                       ResEntity resEntity, ResEntity originalResEntity, String extra, long duration,
                       String videoPath) {
        super(messageId, messageKey, mediaUrl, type, time, timestamp, resEntity, originalResEntity, extra);
        this.duration = duration;
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.VIDEO;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
