package com.framework.sdk.core.base.crypto.codec;

/**
 * Compressor.
 */
public class Compressor {
    public Object compress(Object a0) {
        return null;
    }
}
