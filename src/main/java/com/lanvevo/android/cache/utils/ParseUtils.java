package com.lanvevo.android.cache.utils;

/**
 * Reads numbers kept as text.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** The number the text holds; 0 for null or text that is no whole number. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
