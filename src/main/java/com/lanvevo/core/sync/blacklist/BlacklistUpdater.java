package com.lanvevo.core.sync.blacklist;

import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.facade.api.BlacklistManager;

import java.util.List;

/**
 * Brings the local blacklist in line after the server took users off the signed-in user's
 * blacklist.
 */
public final class BlacklistUpdater {
    private static final BlacklistUpdater INSTANCE = new BlacklistUpdater();

    private BlacklistUpdater() {
    }

    public static BlacklistUpdater getInstance() {
        return INSTANCE;
    }

    /** The given users are no longer blocked by ownerId; other owners' lists are not kept here. */
    public void update(long ownerId, List<Long> removedUserIds) {
        if (UserChecker.getInstance().isCurrentUser(ownerId)) {
            UserChecker.getInstance().unblock(removedUserIds);
            for (long userId : removedUserIds) {
                BlacklistManager.getInstance().unmarkBlacklisted(userId);
            }
        }
    }
}
