package com.core.data.chat.message.entity;

/**
 * VideoMessage.
 */
public class VideoMessage extends ChatMessage {
    public Object getDuration() {
        return null;
    }

    public long getVideoSize() {
        return 0;
    }
}
