package com.core.data.chat.message.entity;

import com.app.chat.message.model.content.types.VideoContent;
import com.kit.core.model.message.info.MessageInfo;

/**
 * A stored video message of a group chat: its length in seconds and the size of the video file.
 */
public class VideoMessage extends ChatMessage {
    private final int duration;
    private final long videoSize;

    VideoMessage(MessageInfo message, VideoContent video, long videoSize) {
        super(message, video.getVideoUrl(), localPath(video.getLocalPath(), video.getVideoUrl()), videoSize, false,
                video.getMedia().orNull());
        this.duration = video.getDuration().or(video.getSeconds());
        this.videoSize = videoSize;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
