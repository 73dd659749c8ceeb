package com.shared.api.im.protocol.data.request.conversation;

/**
 * A sync of one room's member changes: the user, the room ("rid") and its cursor ("cs").
 */
public class RmmichRequest {
    private final long senderId;
    private final long rid;
    private final long cs;

    public RmmichRequest(long senderId, long rid, long cs) {
        this.senderId = senderId;
        this.rid = rid;
        this.cs = cs;
    }

    public long getCs() {
        return cs;
    }

    public long getRid() {
        return rid;
    }

    public long getSenderId() {
        return senderId;
    }
}
