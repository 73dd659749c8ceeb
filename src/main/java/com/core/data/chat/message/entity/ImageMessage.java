package com.core.data.chat.message.entity;

import com.google.common.base.Optional;

/**
 * ImageMessage.
 */
public class ImageMessage extends ChatMessage {
    public Optional<String> getThumbnailPath() {
        return Optional.absent();
    }
}
