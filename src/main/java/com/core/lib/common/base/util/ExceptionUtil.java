package com.core.lib.common.base.util;


/**
 * ExceptionUtil.
 */
public class ExceptionUtil {
    public static CharSequence format(Object a0) {
        return null;
    }
}
