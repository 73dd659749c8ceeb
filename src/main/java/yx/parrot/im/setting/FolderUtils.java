package yx.parrot.im.setting;

import java.io.File;

/**
 * Sizes and clears cache folders.
 */
public class FolderUtils {

    /** The bytes of all files under the folder; 0 when it does not exist. */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0L;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0L;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes what is inside the folder, and the folder itself when deleteSelf is set. */
    public static void deleteFolder(String path, boolean deleteSelf) {
        if (path == null) {
            return;
        }
        File folder = new File(path);
        if (!folder.exists()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child.getAbsolutePath(), true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            folder.delete();
        }
    }
}
