package com.app.base.core.util.storage.db.reader;

import java.util.Map;

/**
 * Reads typed column values out of a database row given as column name to text value. A missing
 * or unparsable number reads as 0 (or the given default), a missing text as null.
 */
public final class MapReader {

    private MapReader() {
    }

    public static String getString(Map<String, String> row, String column) {
        return row.get(column);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static int getInt(Map<String, String> row, String column) {
        String value = row.get(column);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getLong(Map<String, String> row, String column) {
        return getLong(row, column, 0L);
    }

    public static long getLong(Map<String, String> row, String column, long defaultValue) {
        String value = row.get(column);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** SQLite keeps booleans as 0/1; "true" is accepted too. */
    public static boolean getBoolean(Map<String, String> row, String column) {
        String value = row.get(column);
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }
}
