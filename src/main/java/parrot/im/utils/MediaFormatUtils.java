package parrot.im.utils;

/**
 * The duration and size a video row shows while its video uploads.
 */
public final class MediaFormatUtils {

    private MediaFormatUtils() {
    }

    /** A duration in milliseconds as mm:ss (hh:mm:ss from an hour). */
    public static String formatDuration(int millis) {
        return FormatUtils.formatDuration(millis);
    }

    /** A size in bytes as B, KB, MB or GB. */
    public static String formatSize(int bytes) {
        return FormatUtils.formatFileSize(bytes);
    }
}
