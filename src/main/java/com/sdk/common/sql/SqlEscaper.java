package com.sdk.common.sql;

/**
 * SqlEscaper.
 */
public class SqlEscaper {
    public static Object escape(String a0) {
        return null;
    }
}
