package com.chat.message.model.text.entity;

/**
 * A link in a message text, and whether it may be shared on.
 */
public final class HyperlinkEntity implements TextEntity {

    private final String url;
    private final boolean sharable;

    public HyperlinkEntity(String url, boolean sharable) {
        this.url = url;
        this.sharable = sharable;
    }

    @Override
    public EntityType getType() {
        return EntityType.HYPERLINK;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSharable() {
        return sharable;
    }
}
