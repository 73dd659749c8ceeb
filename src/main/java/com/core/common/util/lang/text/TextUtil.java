package com.core.common.util.lang.text;

import java.util.Locale;

/** Text checks and the index letter of a name for sorted lists. */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The upper-case first letter of a name, or "#" when it does not start with a letter A-Z. */
    public static String toNameIndex(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1).toUpperCase(Locale.US);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
