package com.shared.chat.exception;

/**
 * UnknownTypeException.
 */
public class UnknownTypeException {
}
