package com.lanvevo.chat.message;

import com.google.common.base.Optional;

/**
 * BaseMessage.
 */
public class BaseMessage {
    private long id;
    private long messageId;
    private String senderUserId;

    public BaseMessage(long id, long messageId, String senderUserId) {
        this.id = id;
        this.messageId = messageId;
        this.senderUserId = senderUserId;
    }

    public BaseMessage() {
    }

    public Object getChatId() {
        return null;
    }

    public Optional<Integer> getDuration() {
        return Optional.absent();
    }

    public Object getErrorCode() {
        return null;
    }

    public Optional<String> getFileName() {
        return Optional.absent();
    }

    public Optional<String> getLocalPath() {
        return Optional.absent();
    }

    public long getMessageId() {
        return messageId;
    }

    public String getMessageKey() {
        return "";
    }

    public Optional<Long> getReadStatus() {
        return Optional.absent();
    }

    public Optional<Long> getReferenceId() {
        return Optional.absent();
    }

    public Object getSender() {
        return null;
    }

    public Object getSentAt() {
        return null;
    }

    public Object getState() {
        return null;
    }

    public Object getThumbnail() {
        return null;
    }

    public long getTime() {
        return 0;
    }

    public long getTimestamp() {
        return 0;
    }

    public String getVideoPath() {
        return "";
    }

    public boolean isSuccessful() {
        return false;
    }
}
