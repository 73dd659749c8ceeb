package com.core.lib.common.base.util;

import java.util.Map;

/**
 * Reads values of a database row held as a map; an absent or null value reads as "".
 */
public class MapUtil {
    public static String getString(Map<String,String> row, String key) {
        String value = row.get(key);
        return value == null ? "" : value;
    }
}
