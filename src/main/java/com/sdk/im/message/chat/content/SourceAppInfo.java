package com.sdk.im.message.chat.content;

import com.app.chat.message.model.content.GameInfo;

/**
 * The app a shared message names as its source, by name and icon (with the icon's size), and for
 * a game the game's own data.
 */
public class SourceAppInfo extends GameInfo {

    private final int iconWidth;
    private final int iconHeight;
    private final long iconSize;

    public SourceAppInfo(String name, String iconUrl, int iconWidth, int iconHeight, long iconSize) {
        this(name, iconUrl, iconWidth, iconHeight, iconSize, "");
    }

    public SourceAppInfo(String name, String iconUrl, int iconWidth, int iconHeight, long iconSize, String gameExtra) {
        super("", "", name, iconUrl, "", gameExtra);
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.iconSize = iconSize;
    }
}
