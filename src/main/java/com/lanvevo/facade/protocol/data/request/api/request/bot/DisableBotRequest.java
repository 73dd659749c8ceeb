package com.lanvevo.facade.protocol.data.request.api.request.bot;

/**
 * Turns off the messages of a bot (official) account for the current user.
 */
public final class DisableBotRequest {

    private final long targetId;

    public DisableBotRequest(long targetId) {
        this.targetId = targetId;
    }

    public long getTargetId() {
        return targetId;
    }
}
