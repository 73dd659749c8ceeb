package com.im.sdk.client.model.message.content;

import com.google.common.base.Optional;

/**
 * The row a local image or video message is stored as: its id, the message it refers to, sender,
 * send time, chat, state, read time (-1 when unread), extra json and file name.
 */
public abstract class MediaRecord {
    private final long messageId;
    private final Optional<Long> referenceId;
    private final long senderId;
    private final long sentAt;
    private final long chatId;
    private final int state;
    private final long readAt;
    private final String extra;
    private final Optional<String> fileName;

    protected MediaRecord(long messageId, Optional<Long> referenceId, long senderId, long sentAt, long chatId,
                          int state, long readAt, String extra, Optional<String> fileName) {
        this.messageId = messageId;
        this.referenceId = referenceId;
        this.senderId = senderId;
        this.sentAt = sentAt;
        this.chatId = chatId;
        this.state = state;
        this.readAt = readAt;
        this.extra = extra;
        this.fileName = fileName;
    }
}
