package com.core.data.chat.message.entity;

/**
 * ImageMessage.
 */
public class ImageMessage extends ChatMessage {
    public Object getThumbnailPath() {
        return null;
    }
}
