package com.framework.sdk.core.base.crypto.codec;

/**
 * Encryptor.
 */
public class Encryptor {
    public String encrypt(String a0) {
        return "";
    }
}
