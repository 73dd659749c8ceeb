package com.framework.sdk.core.base.crypto.codec;

/**
 * The compression step of a request body. Transport compression is off with the crypto flags, so
 * the text is handed on unchanged.
 */
public class Compressor {
    public String compress(String data) {
        return data;
    }
}
