package parrot.im.utils;

import com.lanvevo.android.cache.CacheManager;

import java.io.File;

/**
 * The size on disk of a message's media: the file itself when the path is local, else the
 * copy the cache keeps for its url (files under the file cache, images and videos under the
 * media cache).
 */
public class FileSizeHelper {

    public static long getFileSize(String pathOrUrl, boolean isFile, boolean isVisualMedia) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            return 0L;
        }
        File file = new File(pathOrUrl);
        if (!file.isFile()) {
            String cached = CacheManager.getInstance().getCachedFilePath(pathOrUrl, isFile && !isVisualMedia);
            file = cached == null ? null : new File(cached);
        }
        return file != null && file.isFile() ? file.length() : 0L;
    }
}
