package com.kit.core.model.chat;

/**
 * RemoveReason.
 */
public enum RemoveReason {
    REMOVE_BY_MYSELF;
}
