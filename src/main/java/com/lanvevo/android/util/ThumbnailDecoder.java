package com.lanvevo.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

/**
 * Turns the small preview a media message carries into a bitmap. The preview is either a local
 * file path or the picture itself as Base64 text (optionally as a "data:" URI).
 */
public final class ThumbnailDecoder {

    private ThumbnailDecoder() {
    }

    /** The preview bitmap; null when there is none or it cannot be read. */
    public static Bitmap decode(String preview) {
        if (TextUtils.isEmpty(preview)) {
            return null;
        }
        File file = new File(preview);
        if (file.isFile()) {
            return BitmapFactory.decodeFile(preview);
        }
        String data = preview;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
