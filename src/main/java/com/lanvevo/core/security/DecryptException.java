package com.lanvevo.core.security;

/**
 * DecryptException.
 */
public class DecryptException {
}
