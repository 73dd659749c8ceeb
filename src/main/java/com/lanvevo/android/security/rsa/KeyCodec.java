package com.lanvevo.android.security.rsa;

import android.util.Base64;

/** How keys travel in the key exchange: Base64 text, of the type named by getKeyType(). */
public final class KeyCodec {

    private KeyCodec() {
    }

    public static String encode(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String getKeyType() {
        return "RSA";
    }
}
