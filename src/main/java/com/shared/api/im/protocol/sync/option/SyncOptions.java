package com.shared.api.im.protocol.sync.option;

/**
 * SyncOptions.
 */
public class SyncOptions {
    /**
 * ConversationScope.
 */
    public static class ConversationScope {
        public static final int SPECIFIED_CONVERSATIONS = 0;
    }

    /**
 * SyncType.
 */
    public static class SyncType {
        public static final int NEW_2_OLD = 0;
    }
}
