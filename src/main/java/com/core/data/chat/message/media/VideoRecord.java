package com.core.data.chat.message.media;

/**
 * VideoRecord.
 */
public class VideoRecord {
    public long getDuration() {
        return 0;
    }

    public String getVideoPath() {
        return "";
    }
}
