package com.messaging.base.model.message.sync.constants;

/**
 * SyncConstants.
 */
public class SyncConstants {
    public enum ConversationsType {
        ALL_CONVERSATIONS
    }

    public enum SyncDirection {
        OLD_2_NEW
    }

}
