package com.core.data.chat.message.media;

/**
 * ImageRecord.
 */
public class ImageRecord {
    public Object getCaption() {
        return null;
    }
}
