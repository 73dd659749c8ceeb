package com.shared.api.im.protocol.sync.option;

/**
 * SyncOptions.
 */
public class SyncOptions {
    public static class ConversationScope {
    }

    public static class SyncType {
    }

}
