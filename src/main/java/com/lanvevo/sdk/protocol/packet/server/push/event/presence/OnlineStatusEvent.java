package com.lanvevo.sdk.protocol.packet.server.push.event.presence;

import com.brinoro.model.SwitchState;

/**
 * OnlineStatusEvent.
 */
public class OnlineStatusEvent {
    public SwitchState getState() {
        return null;
    }

    public long getUserId() {
        return 0;
    }

    public boolean isVerified() {
        return false;
    }
}
