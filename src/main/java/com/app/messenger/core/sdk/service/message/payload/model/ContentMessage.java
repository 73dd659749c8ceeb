/*
 * Abstract payload that adds content text, a message id, a timestamp and a URL to BaseMessage. Its
 * accessors are final, so subclasses cannot override them.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

public abstract class ContentMessage extends BaseMessage {
    private String content = "";
    /**
     * -1 means no id has been assigned. The timestamp starts at 0, and content and url start as ""
     * but their setters accept null.
     */
    private long messageId = -1;
    private long timestamp;
    private String url = "";

    public final String getContent() {
        return this.content;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getUrl() {
        return this.url;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
