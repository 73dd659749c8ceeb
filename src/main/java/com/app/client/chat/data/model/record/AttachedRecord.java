/*
 * Record base that keeps an optional link to a ThreadRecord parent on top of FlaggedRecord's
 * state; detaching drops the link, so getParent turns absent.
 */
package com.app.client.chat.data.model.record;

import com.app.client.chat.data.model.record.message.ThreadRecord;
import com.google.common.base.Optional;

public abstract class AttachedRecord extends FlaggedRecord {
    private ThreadRecord parent;

    /**
     * The parameter order differs from FlaggedRecord's: id comes fourth here but is passed first
     * to super.
     */
    public AttachedRecord(long sortKey, long creationTime, boolean flagged, long id, ThreadRecord threadRecord) {
        super(id, sortKey, creationTime, flagged);
        this.parent = threadRecord;
    }

    @Override
    public void detachParent() {
        this.parent = null;
    }

    @Override
    public Optional<ThreadRecord> getParent() {
        return Optional.fromNullable(this.parent);
    }
}
