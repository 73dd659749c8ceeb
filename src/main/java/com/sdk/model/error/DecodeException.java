package com.sdk.model.error;

/**
 * DecodeException.
 */
public class DecodeException {
}
