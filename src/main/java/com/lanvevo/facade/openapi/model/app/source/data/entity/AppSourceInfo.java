package com.lanvevo.facade.openapi.model.app.source.data.entity;

/** The app a share comes from: its id, name, icon and the link that opens it. */
public class AppSourceInfo {

    private final String sourceId;
    private final String sourceName;
    private final String iconUrl;
    private final String linkUrl;

    public AppSourceInfo(String sourceId, String sourceName, String iconUrl, String linkUrl) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
