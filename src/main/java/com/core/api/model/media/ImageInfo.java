package com.core.api.model.media;

/** An image kept as a sticker: where it is, its kind ("IMAGE", "GIF", ...), its size and whether the user added it. */
public class ImageInfo {

    private final String source;
    private final String type;
    private final int width;
    private final int height;
    private final boolean custom;

    public ImageInfo(String source, String type, int width, int height, boolean custom) {
        this.source = source;
        this.type = type;
        this.width = width;
        this.height = height;
        this.custom = custom;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCustom() {
        return custom;
    }
}
