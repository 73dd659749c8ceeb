package com.core.lib.common.base.codec;

/**
 * ContentCodec.
 */
public class ContentCodec {
    public static String decode(String a0) {
        return "";
    }

    public static Object encode(String a0) {
        return null;
    }
}
