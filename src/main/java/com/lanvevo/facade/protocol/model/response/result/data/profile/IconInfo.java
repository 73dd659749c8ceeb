package com.lanvevo.facade.protocol.model.response.result.data.profile;

import java.io.Serializable;

/**
 * An icon to show for an app or game: where to load it from, its size in pixels and its file
 * size in bytes.
 */
public class IconInfo implements Serializable {

    private final String url;
    private final int width;
    private final int height;
    private final long size;

    public IconInfo(String url, int width, int height, long size) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
