package com.sdk.base.core.client.rpc.socket.close.event;

import com.brinoro.model.DisconnectReason;

/** The server closed the socket: why, and the server's own text for it (may be empty). */
public class ServerCloseEvent {
    private final DisconnectReason reason;
    private final String message;

    public ServerCloseEvent(DisconnectReason reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public DisconnectReason getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }
}
