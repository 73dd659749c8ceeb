package com.shared.chat.exception;

/**
 * Thrown when a message names a chat type the parser does not know.
 */
public class UnknownTypeException extends Exception {
}
