package com.lanvevo.app.message.protocol.client.model.request.sync;

/**
 * A sync of the room info stream alone: the user and the stream's cursor ("cs").
 */
public class SingleRichRequest {
    private final long senderId;
    private final long cs;

    public SingleRichRequest(long senderId, long cs) {
        this.senderId = senderId;
        this.cs = cs;
    }

    public long getCs() {
        return cs;
    }

    public long getSenderId() {
        return senderId;
    }
}
