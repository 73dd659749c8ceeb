package parrot.im.utils;

import java.io.File;

/**
 * Deletes files and folders; a missing file or null is left alone.
 */
public class FileCleaner {

    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFilePath(path);
    }

    public static boolean deleteFilePath(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes the folder with everything in it, or the file when it is one. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
