package parrot.im.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import yx.parrot.im.R;

/**
 * Saves a message's picture, GIF or video into the public Pictures / Movies folders and tells
 * the gallery about it. A toast reports the result.
 */
public final class MediaSaver {

    private static final String FOLDER = "Parrot";

    private MediaSaver() {
    }

    public static boolean saveImage(Context context, String path) {
        return save(context, path, Environment.DIRECTORY_PICTURES, ".jpg");
    }

    public static boolean saveGif(Context context, String path) {
        return save(context, path, Environment.DIRECTORY_PICTURES, ".gif");
    }

    public static boolean saveVideo(Context context, String path) {
        return save(context, path, Environment.DIRECTORY_MOVIES, ".mp4");
    }

    private static boolean save(Context context, String path, String directory, String extension) {
        File source = TextUtils.isEmpty(path) ? null : new File(path);
        if (source == null || !source.isFile()) {
            ToastUtils.show(context, R.string.save_failed);
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(directory), FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.show(context, R.string.save_failed);
            return false;
        }
        String name = source.getName();
        if (!name.contains(".")) {
            name = name + extension;
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            ToastUtils.show(context, R.string.save_failed);
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        ToastUtils.show(context, context.getString(R.string.saved_to, target.getParent()));
        return true;
    }
}
