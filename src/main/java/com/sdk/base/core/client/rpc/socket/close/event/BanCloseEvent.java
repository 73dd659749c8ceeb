package com.sdk.base.core.client.rpc.socket.close.event;

import com.brinoro.model.DisconnectReason;

/** The server closed the socket because the user is banned, until banTime (ms since the epoch). */
public class BanCloseEvent extends ServerCloseEvent {
    private final long banTime;

    public BanCloseEvent(String message, long banTime) {
        super(DisconnectReason.CURRENT_USER_BE_BANNED, message);
        this.banTime = banTime;
    }

    public long getBanTime() {
        return banTime;
    }
}
