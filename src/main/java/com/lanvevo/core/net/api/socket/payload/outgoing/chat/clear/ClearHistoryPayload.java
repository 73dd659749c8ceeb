package com.lanvevo.core.net.api.socket.payload.outgoing.chat.clear;

/**
 * ClearHistoryPayload.
 */
public class ClearHistoryPayload {
    private long userId;
    private long ownerId;
    private Object action;

    public ClearHistoryPayload(long userId, long ownerId, Long a2, Object action) {
        this.userId = userId;
        this.ownerId = ownerId;
        this.action = action;
    }
}
