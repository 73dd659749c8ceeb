package com.core.app.error;

/**
 * A user entry of a kind the client cannot build (neither a general user nor a bot).
 */
public class InvalidUserException extends Exception {
}
