package parrot.im.utils;

import android.content.Context;

import com.lanvevo.android.cache.ContextUtils;

import java.io.File;

/**
 * Wipes what the app stored (preferences, databases, files and caches), as after switching
 * the server environment, when nothing of the old server may stay.
 */
public class AppDataCleaner {

    public static void clear() {
        Context context = ContextUtils.getSharedContext();
        File dataDir = context.getFilesDir() == null ? null : context.getFilesDir().getParentFile();
        if (dataDir != null) {
            for (String name : new String[]{"shared_prefs", "databases", "files"}) {
                FileCleaner.deleteDirectory(new File(dataDir, name));
            }
        }
        FileCleaner.deleteDirectory(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            FileCleaner.deleteDirectory(context.getExternalCacheDir());
        }
    }
}
