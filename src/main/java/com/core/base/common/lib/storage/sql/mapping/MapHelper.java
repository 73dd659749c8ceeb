package com.core.base.common.lib.storage.sql.mapping;

import java.util.Map;

/**
 * Reads typed values from a query row, where every column comes back as text. A missing column
 * or text that is not a number reads as 0 (or false).
 */
public final class MapHelper {

    private MapHelper() {
    }

    public static String getString(Map<String, String> row, String column) {
        return row.get(column);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static long getLong(Map<String, String> row, String column) {
        String value = row.get(column);
        if (value == null || value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getInt(Map<String, String> row, String column) {
        return (int) getLong(row, column);
    }

    /** "1" and "true" read as true. */
    public static boolean getBoolean(Map<String, String> row, String column) {
        String value = row.get(column);
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }
}
