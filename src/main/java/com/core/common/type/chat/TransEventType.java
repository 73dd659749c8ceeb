package com.core.common.type.chat;

/**
 * TransEventType.
 */
public class TransEventType {
    public static final int MESSAGE_SELF_DESTRUCT = 0;
}
