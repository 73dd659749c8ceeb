package com.lanvevo.app.message.protocol.client.model.request.sync;

import com.google.common.base.Optional;

/**
 * What a conversation sync asks for: the user asking, the room, and the cursor ("cs") the room
 * was synced to, when it was synced before.
 */
public class ConversationSyncRequest {
    private final long senderId;
    private final long rid;
    private final Optional<Long> cs;

    public ConversationSyncRequest(long senderId, long rid, Optional<Long> cs) {
        this.senderId = senderId;
        this.rid = rid;
        this.cs = cs;
    }

    public Optional<Long> getCs() {
        return cs;
    }

    public long getRid() {
        return rid;
    }

    public long getSenderId() {
        return senderId;
    }
}
