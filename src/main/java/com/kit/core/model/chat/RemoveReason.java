package com.kit.core.model.chat;

/**
 * RemoveReason.
 */
public class RemoveReason {
    public static final int REMOVE_BY_MYSELF = 0;
}
