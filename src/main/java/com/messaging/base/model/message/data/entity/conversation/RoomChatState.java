package com.messaging.base.model.message.data.entity.conversation;

/**
 * The sync counters of one group room (rid): the message counter (cs) and the other room counters
 * the time-window sync compares with its start time.
 */
public class RoomChatState implements ConversationState {
    private final long id;
    private final long cs;
    private final long orcs;
    private final long ccs;
    private final long urccs;

    public RoomChatState(long id, long cs, long orcs, long ccs, long urccs) {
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
