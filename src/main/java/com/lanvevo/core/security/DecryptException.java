package com.lanvevo.core.security;

/**
 * An encrypted text could not be read back.
 */
public class DecryptException extends RuntimeException {
    public DecryptException(String message) {
        super(message);
    }
}
