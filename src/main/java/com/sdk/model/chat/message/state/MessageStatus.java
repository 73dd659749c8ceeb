package com.sdk.model.chat.message.state;

/**
 * MessageStatus.
 */
public class MessageStatus {
    public enum SendStatus {
        FAILED
    }

}
