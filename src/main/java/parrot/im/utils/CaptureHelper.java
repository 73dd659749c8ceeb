package parrot.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.chat.photo.MultiSelectAlbumActivity;
import yx.parrot.im.chat.takemedia.CameraActivity;
import yx.parrot.im.chat.takemedia.CaptureManager;

/**
 * Opens the screens that bring pictures into a chat: the album (results come back as request
 * 2021) and the camera (request 3023).
 */
public final class CaptureHelper {

    private final Context context;

    private CaptureHelper(Context context) {
        this.context = context;
    }

    public static CaptureHelper with(Context context) {
        return new CaptureHelper(context);
    }

    /** Opens all the device's pictures for choosing. */
    public void open(boolean isSender, boolean hideOriginalButton, boolean hideEditButton) {
        Intent intent = new Intent(context, MultiSelectAlbumActivity.class);
        intent.putExtra(MultiSelectAlbumActivity.MULTIPHOTOSEL_FILTERBUCKET, false);
        intent.putExtra(MultiSelectAlbumActivity.MULTIPHOTOSEL_MEDIA_TYPE, MediaType.ALL_IMAGE.getValue());
        intent.putExtra("is_sender_key", isSender);
        intent.putExtra("hide_originalimage_button", hideOriginalButton);
        intent.putExtra("IS_HIDE_EDIT_PICTURE_BUTTON", hideEditButton);
        intent.putExtra("START_FROM_CHAT_ROOM", true);
        ((Activity) context).startActivityForResult(intent, 2021);
    }

    /** Opens the camera for a picture or a video. */
    public void start() {
        ((Activity) context).startActivityForResult(new Intent(context, CameraActivity.class), 3023);
    }

    /** Gives the camera back. */
    public void stop() {
        CaptureManager.getInstance().release();
    }
}
