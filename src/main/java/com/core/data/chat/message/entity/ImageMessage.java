package com.core.data.chat.message.entity;

import com.app.chat.message.model.content.types.ImageContent;
import com.google.common.base.Optional;
import com.kit.core.model.message.info.MessageInfo;

/**
 * A stored picture message of a group chat.
 */
public class ImageMessage extends ChatMessage {
    private final String thumbnailPath;

    ImageMessage(MessageInfo message, ImageContent image) {
        super(message, image.getImageUrl(), localPath(image.getLocalPath(), image.getImageUrl()), image.getSize().or(0L),
                image.isOriginal(), image.getDimension().orNull());
        this.thumbnailPath = image.getLocalPath().orNull();
    }

    /** The picture on this device, when it was sent or saved from here. */
    public Optional<String> getThumbnailPath() {
        return Optional.fromNullable(thumbnailPath);
    }
}
