package com.lanvevo.android.image;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.lanvevo.android.util.ThumbnailDecoder;

import java.io.File;

/**
 * The still picture of a video: a frame of the video when it is on the device, else the preview
 * the message carries (see ThumbnailDecoder).
 */
public final class ThumbnailHelper {

    private ThumbnailHelper() {
    }

    /** Null when there is no picture to be had. */
    public static Bitmap getThumbnail(String video) {
        if (video != null && new File(video).isFile()) {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(video, MediaStore.Video.Thumbnails.MINI_KIND);
            if (frame != null) {
                return frame;
            }
        }
        return ThumbnailDecoder.decode(video);
    }
}
