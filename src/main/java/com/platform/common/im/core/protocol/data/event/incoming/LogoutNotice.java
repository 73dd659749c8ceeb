package com.platform.common.im.core.protocol.data.event.incoming;

import com.brinoro.model.DisconnectReason;

/**
 * The server ended this session; the reason says why (for example a login from another device).
 */
public final class LogoutNotice {
    private final DisconnectReason reason;

    public LogoutNotice(DisconnectReason reason) {
        this.reason = reason;
    }

    public DisconnectReason getReason() {
        return reason;
    }
}
