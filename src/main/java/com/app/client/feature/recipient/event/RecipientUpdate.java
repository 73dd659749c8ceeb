package com.app.client.feature.recipient.event;

/**
 * A recipient of a message changed: the record and chat (owner) it belongs to, the message id and
 * the uid of the recipient.
 */
public class RecipientUpdate {
    private final long recordId;
    private final String uid;
    private final String mdId;
    private final long ownerId;

    public RecipientUpdate(long recordId, String uid, String mdId, long ownerId) {
        this.recordId = recordId;
        this.uid = uid;
        this.mdId = mdId;
        this.ownerId = ownerId;
    }

    public long getRecordId() {
        return recordId;
    }

    public String getUid() {
        return uid;
    }

    public String mdId() {
        return mdId;
    }

    public long ownerId() {
        return ownerId;
    }
}
