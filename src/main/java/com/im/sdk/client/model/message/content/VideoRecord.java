package com.im.sdk.client.model.message.content;

import com.google.common.base.Optional;

/**
 * The row of a local video message, with its thumbnail and the video's local path.
 */
public final class VideoRecord extends MediaRecord {
    private final String thumbnail;
    private final Optional<String> localPath;

    public VideoRecord(long messageId, Optional<Long> referenceId, long senderId, long sentAt, long chatId,
                       int state, long readAt, String extra, String thumbnail, Optional<String> localPath,
                       Optional<String> fileName) {
        super(messageId, referenceId, senderId, sentAt, chatId, state, readAt, extra, fileName);
        this.thumbnail = thumbnail;
        this.localPath = localPath;
    }
}
