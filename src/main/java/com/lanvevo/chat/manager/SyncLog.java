package com.lanvevo.chat.manager;

import com.core.base.common.lib.util.LogUtil;

/**
 * Logs the local changes a conversation manager makes to synced message state: removed message
 * keys, cleared mentions and revoked messages.
 */
public final class SyncLog {
    private static final SyncLog INSTANCE = new SyncLog();

    public static SyncLog getInstance() {
        return INSTANCE;
    }

    public void logKeyRemoval(long userId, String key) {
        LogUtil.info("sync user=" + userId + " removed key=" + key);
    }

    public void logMentionCleared(long userId, long chatId) {
        LogUtil.info("sync user=" + userId + " cleared mentions chat=" + chatId);
    }

    public void logRevoke(long userId, long seq, long chatId) {
        LogUtil.info("sync user=" + userId + " revoked seq=" + seq + " chat=" + chatId);
    }
}
