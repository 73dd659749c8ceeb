package com.messaging.sdk.model.message;

/**
 * MessageContentType.
 */
public class MessageContentType {
    public static final int GIF = 0;
    public static final int IMAGE = 0;
    public static final int PREDEFINED = 0;
    public static final int STICKER = 0;
    public static final int UNKNOWN = 0;
    public static final int VIDEO = 0;
}
