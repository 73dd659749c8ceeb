package com.common.domain.error;

/**
 * Data from the server that cannot be used, such as a media entry without a URL.
 */
public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
