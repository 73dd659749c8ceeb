package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.Friend;

/**
 * The user ("tuid") whose email blacklist entry changes.
 */
public class EmailBlacklistRequest implements Friend {
    private final long targetUserId;

    public EmailBlacklistRequest(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public long getTargetUserId() {
        return targetUserId;
    }
}
