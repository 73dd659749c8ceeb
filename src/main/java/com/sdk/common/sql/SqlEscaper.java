package com.sdk.common.sql;

/**
 * Escapes a value for a single-quoted SQL string literal: each quote is doubled; null gives "".
 */
public class SqlEscaper {
    public static String escape(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
}
