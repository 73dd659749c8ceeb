package com.core.model.link.data;

/**
 * What a web page says about itself, for a link preview: its title and description.
 */
public final class LinkMetadata {

    private final String title;
    private final String description;

    public LinkMetadata(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
