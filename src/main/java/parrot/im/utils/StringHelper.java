package parrot.im.utils;

/** String checks and keys. */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean parseBoolean(String text) {
        return Boolean.parseBoolean(text);
    }

    /** A key usable as a file or cache name (characters other than letters, digits, . _ - become _). */
    public static String toCacheKey(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
