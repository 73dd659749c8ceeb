package com.d.b.b.a.v;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text for what the protocol carries as bytes: the remarks of wallet messages and the
 * public keys of the key exchange.
 */
public final class CodecUtils {

    private static final String ALGORITHM = "base64";

    private CodecUtils() {
    }

    /** The UTF-8 bytes of a text, as Base64 without line breaks; "" for null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return convert(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes a Base64 text stands for; none when the text is not Base64. */
    public static byte[] decode(String text) {
        return convert(text);
    }

    public static String convert(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] convert(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** The name of the encoding convert applies, sent with an encoded key. */
    public static String getAlgorithm() {
        return ALGORITHM;
    }
}
