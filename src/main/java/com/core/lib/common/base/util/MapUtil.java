package com.core.lib.common.base.util;

import java.util.Map;

/**
 * MapUtil.
 */
public class MapUtil {
    public static String getString(Map<String,String> a0, String a1) {
        return "";
    }
}
