package com.lanvevo.core.security;

/**
 * No cipher can be had for a text: encryption is on but no key is set.
 */
public class CipherException extends RuntimeException {
    public CipherException(String message) {
        super(message);
    }
}
