/*
 * Link payload with a link and a title. Both are null until set, and neither is part of the JSON
 * form.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

public final class LinkMessage extends BaseMessage {
    private String link;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
