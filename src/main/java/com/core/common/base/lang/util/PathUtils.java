package com.core.common.base.lang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;

import parrot.im.utils.ScreenUtils;

/**
 * Paths of chat media: where the local copy is, a file's extension, and the small preview a
 * picture message carries as Base64 text.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The picture of a Base64 preview, or null when there is none or it cannot be read. */
    public static Bitmap decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The extension with its dot (".jpg"), or "". */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot) : "";
    }

    /** The thumbnail when it is on the device, else where the media's download is kept. */
    public static String getLocalPath(String thumbnailPath, String mediaUrl) {
        if (thumbnailPath != null && new File(thumbnailPath).exists()) {
            return thumbnailPath;
        }
        return ScreenUtils.needsConversion(mediaUrl) ? ScreenUtils.convertToLocal(mediaUrl) : mediaUrl;
    }
}
