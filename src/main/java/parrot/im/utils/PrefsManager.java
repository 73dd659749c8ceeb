package parrot.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lanvevo.android.cache.ContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Finds the local copy of a downloaded chat picture, keeps which pictures self-destruct, and
 * saves a picture to the device's gallery folder.
 */
public final class PrefsManager {

    private static final PrefsManager INSTANCE = new PrefsManager();
    private static final String PREFS = "chat_images";

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /** The local file of a path or downloaded URL, or null when there is none. */
    public File getFile(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            return null;
        }
        String path = pathOrUrl.startsWith("file://") ? pathOrUrl.substring("file://".length()) : pathOrUrl;
        File file = path.startsWith("/") ? new File(path) : new File(ScreenUtils.convertToLocal(pathOrUrl));
        return file.exists() ? file : null;
    }

    public File getCachedFile(String url) {
        return getFile(url);
    }

    public boolean isDownloaded(String url) {
        return getFile(url) != null;
    }

    public boolean isImageCached(String url) {
        return isDownloaded(url);
    }

    /** Whether the picture behind this channel is shown once and then destroyed. */
    public boolean isSelfDestruct(String channel) {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("destruct_" + channel, false);
    }

    /** Saves the picture as a JPEG in the pictures folder; the path, or null when it failed. */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = ContextUtils.getSharedContext().getFilesDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
