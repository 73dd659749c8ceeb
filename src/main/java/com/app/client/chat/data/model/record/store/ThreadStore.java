/*
 * Store over ThreadedRecords in which a record's message is its MessagePart parent. It adds
 * thread-id access, refreshes sender names from a contact list and deletes a record when a
 * recipient update names its message uid. Record lookup and the cache come from the subclass; the
 * inherited status methods work on the parts returned by getMessage.
 */
package com.app.client.chat.data.model.record.store;

import com.app.client.chat.data.model.record.ThreadedRecord;
import com.app.client.chat.data.model.record.message.MessagePart;
import com.app.client.feature.recipient.event.RecipientUpdate;
import com.chat.client.model.user.Contact;
import com.app.common.lib.util.collect.types.SimpleMap;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ThreadStore extends RecordStore {
    @Override
    protected abstract SimpleMap<Long, ? extends ThreadedRecord> getCache();

    @Override
    protected abstract Optional<? extends ThreadedRecord> getRecord(long id);

    public abstract List<? extends ThreadedRecord> getRecords();

    public final long getThreadId(long id) {
        Optional record = getRecord(id);
        // Returns -1 for an unknown id, so a record whose stored thread id is -1 looks the same as
        // an unknown one.
        return record.isPresent() ? ((ThreadedRecord) record.get()).getThreadId() : -1L;
    }

    /**
     * Returns true only when the record exists and the value changed: with a stored 7, passing 7
     * returns false and passing 8 stores it and returns true.
     */
    public final boolean setThreadIdIfChanged(long id, long threadId) {
        Optional record = getRecord(id);
        boolean changed = false;
        if (record.isPresent() && threadId != ((ThreadedRecord) record.get()).getThreadId()) {
            ((ThreadedRecord) record.get()).setThreadId(threadId);
            changed = true;
        }
        return changed;
    }

    public final void updateThreads(List<? extends Contact> contacts) {
        ensureLoaded();
        // The name map is built once, so each record's lookup is a hash hit rather than a scan of
        // the contacts.
        Map namesById = buildNameMap(contacts);
        for (ThreadedRecord threadedRecord : getRecords()) {
            Optional parent = threadedRecord.getParent();
            if (parent.isPresent()) {
                MessagePart messagePart = (MessagePart) parent.get();
                long senderId = messagePart.getSenderId();
                // Senders missing from the contacts keep their current name; records without a
                // part are skipped.
                if (namesById.containsKey(Long.valueOf(senderId))) {
                    messagePart.setSenderName((String) namesById.get(Long.valueOf(senderId)));
                }
            }
        }
    }

    private Map<Long, String> buildNameMap(List<? extends Contact> contacts) {
        Map<Long, String> hashMap = new HashMap();
        for (Contact contact : contacts) {
            // If two contacts share an id, the later one in the list wins, because put overwrites.
            hashMap.put(Long.valueOf(contact.getId()), contact.getName());
        }
        return hashMap;
    }

    @Override
    protected final Optional<MessagePart> getMessage(long id) {
        Optional absent = Optional.absent();
        Optional record = getRecord(id);
        return record.isPresent() ? ((ThreadedRecord) record.get()).getParent() : absent;
    }

    protected final void removeIfNamed(RecipientUpdate recipientUpdate) {
        long id = recipientUpdate.getRecordId();
        Optional recordLabel = getRecordLabel(id);
        // getRecordLabel yields the part's uid, so the record is deleted only when that uid equals
        // the update's.
        if (recordLabel.isPresent() && StringUtils.areEqual((String) recordLabel.get(), recipientUpdate.getUid())) {
            deleteRecord(id);
        }
    }
}
