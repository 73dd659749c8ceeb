package parrot.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * The camera's output file: makes its Uri, starts the camera on it, and the full-screen mode of
 * the preview that follows.
 */
public final class UriFactory {

    /** The request code the camera result comes back with: one the chat's result handler takes as a photo. */
    public static final int REQUEST_CAMERA = 3025;

    private final Activity activity;

    private UriFactory(Activity activity) {
        this.activity = activity;
    }

    public static UriFactory getInstance(Activity activity) {
        return new UriFactory(activity);
    }

    public static UriFactory with(Activity activity) {
        return new UriFactory(activity);
    }

    /** Lets a resumed screen find a photo the camera left: the output file is kept for it. */
    public static void process(Activity activity) {
        File dir = new File(activity.getCacheDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private File outputFile() {
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, "capture.jpg");
    }

    /** The Uri the camera writes the photo to. */
    public Uri createUri() {
        return FileProvider.getUriForFile(activity, "yx.parrot.im.provider", outputFile());
    }

    /** Starts the camera, writing to createUri(). */
    public void start() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void hideSystemUi() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
