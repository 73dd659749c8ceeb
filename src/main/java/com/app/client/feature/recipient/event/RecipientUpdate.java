package com.app.client.feature.recipient.event;

/**
 * RecipientUpdate.
 */
public class RecipientUpdate {
    public long getRecordId() {
        return 0;
    }

    public String getUid() {
        return null;
    }

    public String mdId() {
        return null;
    }

    public long ownerId() {
        return 0;
    }
}
