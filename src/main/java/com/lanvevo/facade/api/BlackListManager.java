package com.lanvevo.facade.api;

import com.google.common.collect.ImmutableList;
import com.lanvevo.core.manager.UserChecker;

/**
 * The user's blacklist as the client knows it.
 */
public class BlackListManager {

    private static final BlackListManager INSTANCE = new BlackListManager();

    private BlackListManager() {
    }

    public static BlackListManager getInstance() {
        return INSTANCE;
    }

    /** The ids of the users this user has blocked. */
    public ImmutableList<Long> getBlackUserIds() {
        return UserChecker.getInstance().getBlockedIds();
    }
}
