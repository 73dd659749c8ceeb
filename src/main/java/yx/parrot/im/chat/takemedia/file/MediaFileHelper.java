package yx.parrot.im.chat.takemedia.file;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lanvevo.android.cache.ContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where the camera screen keeps what it captures: pictures in the public Pictures folder, videos
 * in the app's own movies folder.
 */
public final class MediaFileHelper {

    private MediaFileHelper() {
    }

    /** The folder recorded videos are written to; it is created when missing. */
    public static String getSaveVideoPath() {
        File dir = ContextUtils.getSharedContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(ContextUtils.getSharedContext().getFilesDir(), "video");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Writes bitmap as a JPEG into Pictures/folder and returns its path; null when it fails. */
    public static String saveImage(String folder, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = ContextUtils.getSharedContext().getCacheDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
