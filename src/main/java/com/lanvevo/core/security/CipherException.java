package com.lanvevo.core.security;

/**
 * CipherException.
 */
public class CipherException {
}
