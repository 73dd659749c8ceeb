package com.base.framework.shared.common.util;

import android.util.Base64;

/**
 * Decodes Base64 text as the wallet sends remarks. Text that is not Base64 gives no bytes, so
 * callers keep the raw value.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
