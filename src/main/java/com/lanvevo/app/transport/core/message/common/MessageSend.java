package com.lanvevo.app.transport.core.message.common;

/**
 * MessageSend.
 */
public class MessageSend {
    public static class Result {
    }

}
