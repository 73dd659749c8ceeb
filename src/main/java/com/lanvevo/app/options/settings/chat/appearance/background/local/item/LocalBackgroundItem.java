package com.lanvevo.app.options.settings.chat.appearance.background.local.item;

/**
 * A chat background: its id ("bgid"), its title (the image URL prefix, "pre") and its path
 * ("suf"); a picture the user chose from the album has a negative id and a local path.
 */
public final class LocalBackgroundItem {
    private final int id;
    private final String title;
    private final String path;

    public LocalBackgroundItem(int id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
