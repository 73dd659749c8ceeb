package com.messaging.base.model.message.data.entity.conversation;

/**
 * How far the client has synced one private chat: the peer's id, the message cursor ("cs"), the
 * cursor of the peer's receipts ("orcs"), the clear cursor ("ccs") and the unread-clear cursor
 * ("urccs").
 */
public class PrivateChatState implements ConversationState {
    private final long id;
    private final long cs;
    private final long orcs;
    private final long ccs;
    private final long urccs;

    public PrivateChatState(long id, long cs, long orcs, long ccs, long urccs) {
        this.id = id;
        this.cs = cs;
        this.orcs = orcs;
        this.ccs = ccs;
        this.urccs = urccs;
    }

    public long getCcs() {
        return ccs;
    }

    @Override
    public long getCs() {
        return cs;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getOrcs() {
        return orcs;
    }

    public long getUrccs() {
        return urccs;
    }
}
