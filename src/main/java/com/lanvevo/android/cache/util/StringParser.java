package com.lanvevo.android.cache.util;

/** Reading values out of stored text. */
public final class StringParser {

    private StringParser() {
    }

    /** The number the text holds, or 0 when it holds none. */
    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
