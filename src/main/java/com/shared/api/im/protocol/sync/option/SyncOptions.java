package com.shared.api.im.protocol.sync.option;

/**
 * SyncOptions.
 */
public class SyncOptions {
    /**
 * ConversationScope.
 */
    public enum ConversationScope {
        SPECIFIED_CONVERSATIONS;

        public int getValue() {
        return ordinal();
    }

    }

    /**
 * SyncType.
 */
    public enum SyncType {
        NEW_2_OLD;

        public int getValue() {
        return ordinal();
    }

    }
}
