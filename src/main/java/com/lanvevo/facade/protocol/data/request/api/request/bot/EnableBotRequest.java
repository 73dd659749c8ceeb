package com.lanvevo.facade.protocol.data.request.api.request.bot;

/**
 * Turns on the messages of a bot (official) account for the current user.
 */
public final class EnableBotRequest {

    private final long targetId;

    public EnableBotRequest(long targetId) {
        this.targetId = targetId;
    }

    public long getTargetId() {
        return targetId;
    }
}
