package com.lanvevo.app.transport.core.message.common;

/**
 * MessageSend.
 */
public class MessageSend {
    /**
 * Result.
 */
    public static class Result {
        public static Result from(int a0) {
            return null;
        }
    }
}
