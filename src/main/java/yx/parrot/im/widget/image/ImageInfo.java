package yx.parrot.im.widget.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Holds a url, a name, a BitmapDrawable and an index that starts at -1. The no-argument
 * constructor starts url and name as empty strings with no drawable, and only url and name have
 * setters.
 */
public class ImageInfo {

    private String url;
    private String name;
    private BitmapDrawable drawable;
    private int index = -1;

    public ImageInfo(String url, String name, BitmapDrawable drawable) {
        this.url = url;
        this.name = name;
        this.drawable = drawable;
    }

    public ImageInfo() {
        this("", "", null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

}
