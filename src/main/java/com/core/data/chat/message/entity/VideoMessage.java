package com.core.data.chat.message.entity;

/**
 * A stored video message of a group chat: its length in seconds and the size of the video file.
 */
public class VideoMessage extends ChatMessage {
    private final int duration;
    private final long videoSize;

    public VideoMessage(int duration, long videoSize) {
        this.duration = duration;
        this.videoSize = videoSize;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
