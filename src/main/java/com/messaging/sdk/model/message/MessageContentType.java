package com.messaging.sdk.model.message;

/**
 * MessageContentType.
 */
public enum MessageContentType {
    GIF, IMAGE, PREDEFINED, STICKER, UNKNOWN, VIDEO;
}
