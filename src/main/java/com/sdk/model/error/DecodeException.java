package com.sdk.model.error;

/**
 * Thrown when an inbound frame cannot be read into its message.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
