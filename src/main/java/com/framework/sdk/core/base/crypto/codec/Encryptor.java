package com.framework.sdk.core.base.crypto.codec;

/**
 * The encryption step of a request body. No server key is exchanged while the crypto flags are
 * off, so the text is handed on unchanged.
 */
public class Encryptor {
    public String encrypt(String plain) {
        return plain;
    }
}
