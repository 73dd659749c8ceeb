package com.lanvevo.facade.model.sticker;

/**
 * A picture the user saved as a sticker: its URL and when it was saved.
 */
public final class CustomSticker {

    private final String url;
    private final long time;

    public CustomSticker(String url, long time) {
        this.url = url;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }
}
