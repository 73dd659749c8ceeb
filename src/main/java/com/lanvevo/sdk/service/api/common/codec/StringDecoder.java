package com.lanvevo.sdk.service.api.common.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the phone numbers the contact store keeps Base64-encoded. Text that is not Base64 is
 * returned as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }
}
