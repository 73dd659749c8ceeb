package com.core.base.lib.util.common;

/** Hexadecimal text and the bytes it stands for. */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * Two hex digits a byte, either case; a trailing odd digit is ignored. A character that is
     * not a hex digit throws IllegalArgumentException.
     */
    public static byte[] decode(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((digit(hex.charAt(2 * i)) << 4) | digit(hex.charAt(2 * i + 1)));
        }
        return bytes;
    }

    private static int digit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("not a hex digit: " + c);
        }
        return value;
    }
}
