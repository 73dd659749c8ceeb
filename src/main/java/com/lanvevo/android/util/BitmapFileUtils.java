package com.lanvevo.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Reads pictures from local files. */
public final class BitmapFileUtils {

    private BitmapFileUtils() {
    }

    /** The picture at a file path or a file:// address; null when there is none or it cannot be decoded. */
    public static Bitmap loadBitmap(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (!new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
