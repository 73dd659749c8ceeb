package com.im.sdk.client.model.message.content;

import com.google.common.base.Optional;

/**
 * The row of a local image message, with the image's local path (null when not downloaded).
 */
public final class ImageRecord extends MediaRecord {
    private final String localPath;

    public ImageRecord(long messageId, Optional<Long> referenceId, long senderId, long sentAt, long chatId,
                       int state, long readAt, String extra, String localPath, Optional<String> fileName) {
        super(messageId, referenceId, senderId, sentAt, chatId, state, readAt, extra, fileName);
        this.localPath = localPath;
    }
}
