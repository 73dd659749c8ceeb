package parrot.im.utils;

/**
 * The texts a media row shows for its file: duration, size and the file's extension.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** The extension of the path with its dot, e.g. ".mp4"; "" when it has none. */
    public static String getFileExtension(String path) {
        return StringUtils.getFileExtension(path);
    }

    /** A duration in milliseconds as mm:ss (hh:mm:ss from an hour). */
    public static String formatDuration(long millis) {
        return DateTimeUtils.formatDuration((int) (millis / 1000));
    }

    /** A size in bytes as B, KB, MB or GB. */
    public static String formatFileSize(long bytes) {
        return FileUtils.formatFileSize(bytes);
    }
}
