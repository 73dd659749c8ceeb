package yx.parrot.im.chat.takemedia.listener;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Gets what the camera view captured: a picture, or a video with its media store entry and its
 * first frame.
 */
public interface JCameraListener {

    void onPictureTaken(Bitmap bitmap);

    void onVideoRecorded(String video, Uri videoThumb, Bitmap bitmap);
}
