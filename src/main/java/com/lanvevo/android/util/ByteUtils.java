package com.lanvevo.android.util;

/** Byte array helpers. */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** A copy of data[from, to). */
    public static byte[] copyRange(byte[] data, int from, int to) {
        return java.util.Arrays.copyOfRange(data, from, to);
    }
}
