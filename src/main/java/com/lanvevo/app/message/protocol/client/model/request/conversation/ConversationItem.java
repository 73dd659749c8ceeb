package com.lanvevo.app.message.protocol.client.model.request.conversation;

import com.messaging.base.model.message.data.entity.conversation.ConversationState;

/**
 * How far the client has synced one secured conversation: its id, message cursor ("cs"), the
 * cursor of the other side's receipts ("orcs") and the pair of message ids it last holds.
 */
public class ConversationItem implements ConversationState {
    private final long id;
    private final long cs;
    private final long orcs;
    private final long firstId;
    private final long secondId;

    public ConversationItem(long id, long cs, long orcs, long firstId, long secondId) {
        this.id = id;
        this.cs = cs;
        this.orcs = orcs;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    public long getFirstId() {
        return firstId;
    }

    public long getSecondId() {
        return secondId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getCs() {
        return cs;
    }

    @Override
    public long getOrcs() {
        return orcs;
    }
}
