package com.lanvevo.facade.protocol.message.content.attachment.link;

/**
 * A link found in a chat message.
 */
public final class LinkEntity {

    private final String url;

    public LinkEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
