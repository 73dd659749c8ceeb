package yx.parrot.im.player.media;

import android.app.Activity;
import android.media.AudioManager;

/** Makes the volume keys of the video screen control the media volume. */
public class MediaHelper {

    public MediaHelper(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
