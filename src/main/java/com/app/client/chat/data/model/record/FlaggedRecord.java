/*
 * Record base that adds a creation time, fixed at construction, and a flag that can change, on top
 * of the id and sort key held by RecordBase.
 */
package com.app.client.chat.data.model.record;

public abstract class FlaggedRecord extends RecordBase {
    private final long creationTime;
    private boolean flagged;

    protected FlaggedRecord(long id, long sortKey, long creationTime, boolean flagged) {
        super(id, sortKey);
        this.creationTime = creationTime;
        this.flagged = flagged;
    }

    public final long getCreationTime() {
        return this.creationTime;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Final, like the getters, so subclasses cannot change how the flag is stored.
     */
    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
