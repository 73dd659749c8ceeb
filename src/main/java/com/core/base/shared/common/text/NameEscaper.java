package com.core.base.shared.common.text;

/**
 * Makes a display name safe for the comma-separated name lists passed between chat screens:
 * commas become full-width commas and line breaks become spaces.
 */
public final class NameEscaper {

    private NameEscaper() {
    }

    public static String escape(String name) {
        if (name == null) {
            return "";
        }
        return name.replace(',', '\uFF0C').replace('\n', ' ').replace('\r', ' ');
    }
}
