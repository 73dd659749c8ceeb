/*
 * Abstract store over a cache of records keyed by id. Subclasses supply the cache, record and
 * message lookup, deletion and loading. Lookup methods act only when the id resolves to a record
 * or message, and many act only when a uid also matches; an unknown id is a no-op or yields
 * absent. Methods that touch the cache directly call ensureLoaded first, so subclasses can load
 * lazily.
 */
package com.app.client.chat.data.model.record.store;

import com.app.client.chat.data.model.record.StoredRecord;
import com.app.client.chat.data.model.record.message.Message2;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.common.lib.util.collect.types.SimpleMap;
import com.app.client.core.api.access.ComponentAccessor;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;

public abstract class RecordStore {
    protected abstract SimpleMap<Long, ? extends StoredRecord> getCache();

    /**
     * Subclasses decide whether lookup triggers loading; TypedStore's version calls ensureLoaded.
     */
    protected abstract Optional<? extends StoredRecord> getRecord(long id);

    public abstract void deleteRecord(long id);

    /**
     * An unknown id does nothing.
     */
    public final void detachRecord(long id) {
        Optional record = getRecord(id);
        if (record.isPresent()) {
            ((StoredRecord) record.get()).detachParent();
        }
    }

    public final Optional<Long> getRecordSortKey(long id) {
        Optional record = getRecord(id);
        return record.isPresent() ? Optional.of(Long.valueOf(((StoredRecord) record.get()).getSortKey())) : Optional.absent();
    }

    /**
     * Absent both for an unknown id and for a record without a body.
     */
    public final Optional<String> getRecordBody(long id) {
        Optional record = getRecord(id);
        return record.isPresent() ? ((StoredRecord) record.get()).getBody() : Optional.absent();
    }

    protected abstract void ensureLoaded();

    /**
     * Returns the uid of the message that getMessage finds for this id.
     */
    public final Optional<String> getRecordLabel(long id) {
        Optional message = getMessage(id);
        return message.isPresent() ? Optional.of(((Message2) message.get()).getUid()) : Optional.absent();
    }

    protected abstract Optional<? extends Message2> getMessage(long id);

    /**
     * Copies the cache keys into an immutable set, so later cache changes do not show up in the
     * returned set.
     */
    public final ImmutableSet<Long> listRecordIds() {
        ensureLoaded();
        return ImmutableSet.copyOf(Collections.list(getCache().keys()));
    }

    public final boolean containsRecord(long id) {
        ensureLoaded();
        return getCache().containsKey(Long.valueOf(id));
    }

    /**
     * Deletion goes through the subclass's deleteRecord, and only for ids already in the cache.
     */
    public final void removeIfPresent(long id) {
        ensureLoaded();
        if (containsRecord(id)) {
            deleteRecord(id);
        }
    }

    /**
     * Removes straight from the cache, without going through deleteRecord.
     */
    public final void removeRecord(long id) {
        ensureLoaded();
        getCache().remove(Long.valueOf(id));
    }

    public final void clearRecordBody(long id) {
        Optional record = getRecord(id);
        if (record.isPresent()) {
            ((StoredRecord) record.get()).clearBody();
        }
    }

    /**
     * Empties the cache without calling ensureLoaded first.
     */
    public final void clear() {
        clearCache();
    }

    private void clearCache() {
        getCache().clearAll();
    }

    public final void markRead(long id, String uid) {
        Optional message = getMessage(id);
        // Only incoming messages whose uid matches are marked read; outgoing ones keep their
        // status.
        if (message.isPresent() && MessageDirection.IN == ((Message2) message.get()).getDirection() && StringUtils.areEqual(((Message2) message.get()).getUid(), uid)) {
            ((Message2) message.get()).setStatus(MessageStatus.READ);
        }
    }

    public final void markFailed(long id, String uid) {
        Optional message = getMessage(id);
        if (message.isPresent()) {
            Message2 current = (Message2) message.get();
            MessageStatus status = current.getStatus();
            // Only a message still sending or sending an attachment becomes failed, so a message
            // that has left those states is never moved back to failed.
            if (StringUtils.areEqual(current.getUid(), uid) && (MessageStatus.SENDING == status || MessageStatus.SENDING_ATTACHMENT == status)) {
                current.setStatus(MessageStatus.FAILED);
            }
        }
    }

    /**
     * Body and sort key are both overwritten, with no comparison against the old sort key.
     */
    public final void updateRecord(long id, String body, long sortKey) {
        Optional record = getRecord(id);
        if (record.isPresent()) {
            ((StoredRecord) record.get()).setBody(body);
            ((StoredRecord) record.get()).setSortKey(sortKey);
        }
    }

    /**
     * The uid is checked against the parent message, not the record. On a match, the sort key goes
     * on the record and the status and timestamp go on the parent; otherwise nothing changes.
     */
    public final void updateRecordStatus(long id, String uid, MessageStatus status, long timestamp, long sortKey) {
        Optional record = getRecord(id);
        if (record.isPresent()) {
            Optional parent = ((StoredRecord) record.get()).getParent();
            if (parent.isPresent() && StringUtils.areEqual(((Message2) parent.get()).getUid(), uid)) {
                ((StoredRecord) record.get()).setSortKey(sortKey);
                ((Message2) parent.get()).setStatus(status);
                ((Message2) parent.get()).setTimestamp(timestamp);
            }
        }
    }

    public final void markReadUpTo(long id, long timestamp) {
        Optional message = getMessage(id);
        // The bound includes the message's own time: with a message at 100, a call with 100 marks
        // it read and a call with 99 leaves it unchanged. Direction is not checked.
        if (message.isPresent() && timestamp >= ((Message2) message.get()).getTimestamp()) {
            ((Message2) message.get()).setStatus(MessageStatus.READ);
        }
    }

    public final void setStatusIfMatch(long id, String uid, MessageStatus status) {
        Optional message = getMessage(id);
        // Goes through getMessage, while setParentStatus goes through the record's getParent; both
        // then require a matching uid.
        if (message.isPresent() && StringUtils.areEqual(((Message2) message.get()).getUid(), uid)) {
            ((Message2) message.get()).setStatus(status);
        }
    }

    public final void setParentStatus(long id, String uid, MessageStatus status) {
        Optional record = getRecord(id);
        if (record.isPresent()) {
            Optional parent = ((StoredRecord) record.get()).getParent();
            if (parent.isPresent() && StringUtils.areEqual(((Message2) parent.get()).getUid(), uid)) {
                ((Message2) parent.get()).setStatus(status);
            }
        }
    }

    public final void setStatusIfOutgoingAfter(long id, long timestamp, MessageStatus status) {
        Optional message = getMessage(id);
        // Acts only on outgoing messages whose timestamp is at or before the given one.
        if (message.isPresent() && timestamp >= ((Message2) message.get()).getTimestamp() && MessageDirection.OUT == ((Message2) message.get()).getDirection()) {
            ((Message2) message.get()).setStatus(status);
        }
    }

    public final void setStatusIfOutgoing(long id, String uid, MessageStatus status) {
        Optional message = getMessage(id);
        if (message.isPresent() && StringUtils.areEqual(((Message2) message.get()).getUid(), uid) && MessageDirection.OUT == ((Message2) message.get()).getDirection()) {
            ((Message2) message.get()).setStatus(status);
        }
    }

    /**
     * Time source for subclasses; TypedStore passes it to the sync when reloading bodies.
     */
    protected final long getCurrentTime() {
        return ComponentAccessor.getResultTable().getTime();
    }
}
