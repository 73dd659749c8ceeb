package com.lanvevo.chat.message;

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

    public Object getChatId() {
        return null;
    }

    public Object getDuration() {
        return null;
    }

    public Object getExtra() {
        return null;
    }

    public Object getFileName() {
        return null;
    }

    public Object getLocalPath() {
        return null;
    }

    public long getMessageId() {
        return messageId;
    }

    public Object getMessageKey() {
        return null;
    }

    public Object getReadStatus() {
        return null;
    }

    public Object getReferenceId() {
        return null;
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

    public Object getTime() {
        return null;
    }

    public Object getTimestamp() {
        return null;
    }

    public Object getVideoPath() {
        return null;
    }
}
