package com.lanvevo.sdk.protocol.packet.server.push.event.presence;

import com.brinoro.model.SwitchState;

/**
 * A user's online state changed, or the server confirmed (verified) it.
 */
public class OnlineStatusEvent {
    private final long userId;
    private final SwitchState state;
    private final boolean verified;

    public OnlineStatusEvent(long userId, SwitchState state, boolean verified) {
        this.userId = userId;
        this.state = state;
        this.verified = verified;
    }

    public SwitchState getState() {
        return state;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isVerified() {
        return verified;
    }
}
