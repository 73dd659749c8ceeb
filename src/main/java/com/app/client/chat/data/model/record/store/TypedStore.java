/*
 * Store that owns a cache of AttachedRecords of one type. Each record's message is its
 * ThreadRecord parent. putRecord keeps a newer cached record from being replaced by an older one,
 * and refreshBodies reloads bodies for all cached ids from a ConversationSync. getRecord and
 * getRecords call ensureLoaded first.
 */
package com.app.client.chat.data.model.record.store;

import com.app.client.chat.data.model.record.AttachedRecord;
import com.app.client.chat.data.model.record.message.ThreadRecord;
import com.app.client.chat.remote.sync.ConversationSync;
import com.app.common.lib.util.collect.types.SimpleMap;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TypedStore<T extends AttachedRecord> extends RecordStore {
    /**
     * getCache returns this instance, so every inherited operation works on this one map.
     */
    private final SimpleMap<Long, T> cache = new SimpleMap();

    protected abstract ConversationSync getSync();

    public final List<T> getRecords() {
        ensureLoaded();
        // Returns a new list, so changes to it leave the cache alone, though the records
        // themselves are shared.
        return new ArrayList(getCache().values());
    }

    @Override
    public final Optional<T> getRecord(long id) {
        ensureLoaded();
        return Optional.fromNullable(getCache().get(Long.valueOf(id)));
    }

    public final void setFlagged(long id, boolean flagged) {
        Optional record = getRecord(id);
        if (record.isPresent()) {
            ((AttachedRecord) record.get()).setFlagged(flagged);
        }
    }

    /**
     * Stores the record unless a cached one has a higher sort key; a cached body is carried over.
     */
    public final boolean putRecord(T candidate) {
        long id = candidate.getId();
        Optional record = getRecord(id);
        // Only a strictly higher cached sort key blocks the write: with a cached 10, a candidate
        // at 9 is rejected, and one at 10 replaces it.
        if (record.isPresent() && ((AttachedRecord) record.get()).getSortKey() > candidate.getSortKey()) {
            return false;
        }
        // A cached non-empty body overwrites whatever body the candidate carried.
        if (record.isPresent() && ((AttachedRecord) record.get()).getBody().isPresent()) {
            candidate.setBody(((AttachedRecord) record.get()).getBody().orNull());
        }
        getCache().put(Long.valueOf(id), candidate);
        return true;
    }

    @Override
    protected final SimpleMap<Long, T> getCache() {
        return this.cache;
    }

    @Override
    protected final Optional<ThreadRecord> getMessage(long id) {
        Optional absent = Optional.absent();
        Optional record = getRecord(id);
        return record.isPresent() ? ((AttachedRecord) record.get()).getParent() : absent;
    }

    protected final void clearEntries() {
        getCache().reset();
    }

    protected final boolean isEmpty() {
        return getCache().isReset();
    }

    /** Reloads the bodies of all cached records from the sync source. */
    protected final void refreshBodies() {
        // listRecordIds calls ensureLoaded, and an empty set skips the sync call entirely.
        Set listRecordIds = listRecordIds();
        if (!listRecordIds.isEmpty()) {
            for (Iterator iterator = getSync().loadBodies(getCurrentTime(), listRecordIds).entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<Long, String> entry = (Map.Entry<Long, String>) iterator.next();
                Optional record = getRecord(entry.getKey().longValue());
                // Ids returned by the sync that are no longer cached are ignored.
                if (record.isPresent()) {
                    ((AttachedRecord) record.get()).setBody(entry.getValue());
                }
            }
        }
    }
}
