package parrot.im.utils;

import java.io.File;

/**
 * Local files named in message contents: a message whose media has not been uploaded yet keeps the
 * file as a "file://" address, which is turned back into a path here.
 */
public final class LocalPathUtils {

    private static final String FILE_SCHEME = "file://";

    private LocalPathUtils() {
    }

    public static boolean isLocalPath(String path) {
        return path != null && path.startsWith(FILE_SCHEME);
    }

    /** The path of a "file://" address (the scheme becomes "/"); other text is returned unchanged. */
    public static String toLocalPath(String path) {
        return path == null ? null : path.replace(FILE_SCHEME, "/");
    }

    /** The text of a raw message body that no known content type could read. */
    public static String toDisplayText(Object rawBody) {
        return rawBody == null ? "" : toLocalPath(rawBody.toString());
    }

    /** The cache key of a picture copied into the cache: the hash of its address. */
    public static String toCacheKey(String hash) {
        return hash;
    }

    /** Whether no file stands at the path (or address). */
    public static boolean isMissing(String path) {
        return path == null || !new File(toLocalPath(path)).exists();
    }
}
