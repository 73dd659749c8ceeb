package com.core.common.type.chat;

/**
 * TransEventType.
 */
public enum TransEventType {
    MESSAGE_SELF_DESTRUCT;
}
