/*
 * Shared base for stored records. It holds the sort key and an optional text body and implements
 * the body and sort-key parts of StoredRecord, leaving the parent link to subclasses. Its methods
 * are final, so every subclass handles body and sort key the same way.
 */
package com.app.client.chat.data.model.record;

import com.chat.core.lib.data.entity.base.BaseEntity;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;

public abstract class RecordBase extends BaseEntity implements StoredRecord {
    /**
     * Starts null, so getBody reports absent until setBody stores a non-empty string.
     */
    private String body = null;
    private long sortKey;

    /**
     * Package-private, so only classes in this package can extend it directly, as FlaggedRecord
     * and ThreadedRecord do.
     */
    RecordBase(long id, long sortKey) {
        super(id);
        this.sortKey = sortKey;
    }

    @Override
    public final void clearBody() {
        this.body = null;
    }

    /** Absent when no body or an empty one is stored. */
    @Override
    public final Optional<String> getBody() {
        return StringUtils.isEmpty(this.body) ? Optional.absent() : Optional.of(this.body);
    }

    @Override
    public final long getSortKey() {
        return this.sortKey;
    }

    @Override
    public final void setBody(String body) {
        // Stores the argument unchanged, with no check on null or empty text.
        this.body = body;
    }

    @Override
    public final void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }
}
