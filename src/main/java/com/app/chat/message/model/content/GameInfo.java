package com.app.chat.message.model.content;

/**
 * The app (or game) a shared message came from: shown under the message with its name and
 * icon, and opened through its link.
 */
public class GameInfo {

    private final String appId;
    private final String sourceId;
    private final String name;
    private final String iconUrl;
    private final String linkUrl;
    private final String gameExtra;

    public GameInfo(String appId, String sourceId, String name, String iconUrl, String linkUrl) {
        this(appId, sourceId, name, iconUrl, linkUrl, "");
    }

    public GameInfo(String appId, String sourceId, String name, String iconUrl, String linkUrl, String gameExtra) {
        this.appId = appId;
        this.sourceId = sourceId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
        this.gameExtra = gameExtra;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAvatarUrl() {
        return iconUrl;
    }
}
