package com.core.data.chat.message.media;

import com.google.common.base.Optional;

/**
 * ImageRecord.
 */
public class ImageRecord extends MediaRecord {
    public Optional<String> getCaption() {
        return Optional.absent();
    }
}
