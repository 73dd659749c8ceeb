package com.messaging.base.model.message.sync.constants;

/**
 * SyncConstants.
 */
public class SyncConstants {
    public static Object ConversationsType;
    public static Object SyncDirection;
}
