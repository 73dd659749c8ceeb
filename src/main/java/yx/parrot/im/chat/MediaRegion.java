package yx.parrot.im.chat;

import android.graphics.Rect;

/**
 * Where a picture is shown on screen, keyed by the picture's id (or its index as text); the
 * photo viewer zooms from and back to this rectangle.
 */
public class MediaRegion {

    private final String key;
    private final Rect rect;

    public MediaRegion(String key, Rect rect) {
        this.key = key;
        this.rect = rect;
    }

    public String getKey() {
        return key;
    }

    public Rect getRect() {
        return rect;
    }
}
